/*
 * Declares suspending repository calls: two recommendation fetches that hand their content list to
 * a listener rather than returning it, and one training call.
 */
package com.alravik.android.euclid_repository

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.data_rec_ai.models.MoreStoriesAbout
import com.alravik.android.data_rec_ai.models.RecAiFront

interface IContentRepository {
    suspend fun getFrontRecommendedForYou(
        request: RecAiFront.Request,
        listener: ContentRetrievalListener<List<Content>>,
        capiProd: Boolean,
        recAiBaseUrl: String,
    )

    suspend fun getMoreStoriesAbout(
        request: MoreStoriesAbout.Request,
        listener: ContentRetrievalListener<List<Content>>,
        isCapiProd: Boolean,
        recAiBaseUrl: String,
    )

    /**
     * Returns nothing and takes only a content id and an anonymous visitor id.
     */
    suspend fun trainRecAi(contentId: String, anonymousId: String)
}
