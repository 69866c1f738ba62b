/*
 * Holds the settings for one personalize module as a value object. Most fields have defaults, so
 * callers pass only what a given module type needs.
 */
package com.alravik.android.news.features.configuration.impl

import com.alravik.android.configuration.entities.FallbackTopic
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters

/**
 * count, fallbackTopics, sectionLink and numberedCards have no defaults, so every caller must
 * supply them, even if only as null. closeable is the only constructor property that can be
 * changed after creation.
 */
data class PersonalizeModuleConfig(val type: PersonalizeModuleType = PersonalizeModuleType.UNKNOWN,
                                   val title: String = "",
                                   val url: String? = null,
                                   var closeable: Boolean = true,
                                   val analyticsTag: String = " ",
                                   val topic: FollowedTopic? = null,
                                   val searchTemplate: String? = null,
                                   val searchParameters: SearchParameters? = null,
                                   val contentType: Content.ContentType = Content.ContentType.TEXT,
                                   val headlineModule: Boolean = false,
                                   val count: Int?,
                                   val fallbackTopics: List<FallbackTopic>?,
                                   val sectionLink: String?,
                                   val numberedCards: Boolean,
                                   val premiumOnly: Boolean = false
                                   ) {
    /**
     * Because it is declared in the body, it is left out of equals, hashCode, toString and copy,
     * and a copied config starts with an empty headlineId.
     */
    var headlineId = ""
}
