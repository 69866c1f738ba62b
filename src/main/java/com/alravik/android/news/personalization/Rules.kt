/*
 * Builds the personalization modules shown on a news front from the app configuration and from
 * reading activity tracked in Realm. getCurrentPersonalizedModules opens Realm and finds the
 * latest session id. It then passes each enabled config through getActiveModule, which decides per
 * module type whether the module is active and what search it should run. Because-you-read modules
 * take their topic from getBecauseYouReadTopic, and news-near-you modules take their site codes
 * from getNearbyLocalProperties, which works from the last stored coordinates. The modules are
 * returned in configuration order.
 */
package com.alravik.android.news.personalization

import android.content.Context
import android.location.Location
import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.configuration.entities.PersonalizedModuleConfig
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.getDefaultContentTypes
import com.alravik.android.content.news.articles.getDefaultSiteCode
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.models.PerSessionTracking
import com.alravik.android.euclid_repository.tracking.models.Session
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.RemoteConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.android.gms.common.util.CollectionUtils
import io.realm.Realm

/**
 * A max of zero or less returns an empty list without opening Realm. Any positive value builds
 * every active module, because max is not otherwise consulted.
 */
fun getCurrentPersonalizedModules(context: Context, navModule: NavModule, max: Int): MutableList<PersonalizeModuleConfig> {
    val modules = mutableListOf<PersonalizeModuleConfig>()

    if (max > 0) {
        try {
            // use closes the Realm instance once every module has been evaluated, so
            // getActiveModule must finish its queries inside this block.
            Realm.getDefaultInstance().use { realm ->

                val currentSessionId = getCurrentSessionId(realm)

                val personalizedModuleConfigs: List<PersonalizedModuleConfig>? =
                    ApplicationConfiguration.getAppConfig(context).personalizedModuleConfigs
                // A null config list produces no modules. Disabled entries are skipped here, and
                // getActiveModule repeats that check.
                personalizedModuleConfigs?.forEach {
                    if (it.enabled) {
                        getActiveModule(context, navModule, realm, currentSessionId, it)?.let {

                            // This overrides the closeable flag chosen by getActiveModule: on the
                            // For You front every module is pinned, and elsewhere only your-topics
                            // is pinned.
                            if (FrontUtilities.isForYouFront(navModule) || it.type == PersonalizeModuleType.YOUR_TOPICS) {
                                it.closeable = false
                            }

                            modules.add(it)

                        }
                    }
                }
            }
        } catch (exception: IllegalStateException) {
            // Realm is unavailable; return the modules collected so far
        }
    }

    return modules
}

/**
 * Returns the id of the last Session in query result order, or 0 when no session has been stored
 * yet.
 */
fun getCurrentSessionId(realm: Realm): Int {
    var currentSessionId = 0

    // The emptiness check keeps last() from being called on an empty result.
    if (realm.where(Session::class.java).findAll().isNotEmpty()) {
        realm.where(Session::class.java).findAll().last()?.let {
            currentSessionId = it.id.toInt()
        }
    }
    return currentSessionId
}

/**
 * Returns null for ad-free inline modules, disabled modules and inactive modules. Activity windows
 * use Realm's inclusive between: with a current session of 10 and a sessionCount of 3, sessions 7
 * through 10 are counted.
 */
fun getActiveModule(context: Context, navModule: NavModule, realm: Realm, currentSessionId: Int, moduleConfig: PersonalizedModuleConfig): PersonalizeModuleConfig? {
    if (moduleConfig.type == PersonalizeModuleType.AD_FREE_INLINE) {
        return null
    }

    if (!moduleConfig.enabled) {
        return null
    }

    var active = false
    var link: String? = null
    var searchType: String? = null
    var searchParameters: SearchParameters? = null
    var followedTopic: FollowedTopic? = null
    when (moduleConfig.type) {
        PersonalizeModuleType.SPORTSPLUS_HEADLINES -> {
            // Sports-plus headlines are returned without any activity check. Unlike the shared
            // construction below, they carry count and fallbackTopics and are not closeable.
            return PersonalizeModuleConfig(
                PersonalizeModuleType.SPORTSPLUS_HEADLINES,
                moduleConfig.title,
                null,
                false,
                moduleConfig.analyticsTag,
                null,
                null,
                null,
                moduleConfig.contentType,
                true,
                moduleConfig.count,
                moduleConfig.fallbackTopics,
                null,
                false
            )
        }
        // This module is active only when a frequently read, not yet followed tag exists. Its
        // search asks for 20 text assets with that single tag id on the default site.
        PersonalizeModuleType.BECAUSE_YOU_READ -> {
            followedTopic = getBecauseYouReadTopic(context, realm, currentSessionId, moduleConfig)
            active = followedTopic != null
            if (active) {
                val strings = mutableListOf(followedTopic?.id ?: "")
                val canonicalName = Content.ContentType.TEXT.getCanonicalName()
                searchParameters = SearchParameters(
                    query = canonicalName,
                    tagIds = strings,
                    numResults = 20,
                    siteCode = getDefaultSiteCode()
                )
                searchType = "asset_by_tag_id"
            }
        }
        PersonalizeModuleType.RECOMMENDED_FOR_YOU -> {
            // Recommended-for-you depends only on the remote flag, and the flag is read on every
            // call.
            if (RemoteConfig.showRecommendedForYouModule) {
                return PersonalizeModuleConfig(
                    PersonalizeModuleType.RECOMMENDED_FOR_YOU,
                    moduleConfig.title,
                    null, true,
                    moduleConfig.analyticsTag,
                    null,
                    null, null,
                    moduleConfig.contentType, false,
                    moduleConfig.count,
                    moduleConfig.fallbackTopics,
                    null, false,
                    moduleConfig.premiumOnly
                )
            }
            return null
        }
        PersonalizeModuleType.NEWS_NEAR_YOU -> {
            val nearby = if (moduleConfig.enabled) getNearbyLocalProperties(context) else emptyList()
            val canonicalName = Content.ContentType.TEXT.getCanonicalName()
            searchParameters = SearchParameters(
                query = canonicalName, numResults = 20, siteCodes = nearby.map { it.siteCode }
            )
            // Active only when at least one nearby property was found. The search then spans the
            // site codes of all the properties returned.
            active = !nearby.isEmpty()
            searchType = "asset_recent_by_site"
        }
        PersonalizeModuleType.YOUR_TOPICS -> {
            // Your-topics is always active. With no followed topics, tagIds is empty. numResults
            // falls back to 40 when the app config is null.
            val followedTopics = PreferencesManager.getFollowedTopicsList(context)
            searchParameters = SearchParameters(
                contentTypes = getDefaultContentTypes(),
                tagIds = followedTopics.map { it.id },
                numResults = ApplicationConfiguration.getAppConfig(context)?.numFollowTopicResultsToDisplay ?: 40,
                siteCodes = CollectionUtils.listOf(getDefaultSiteCode())
            )
            active = true
            searchType = "asset_by_tag_id"
        }
        else -> {
            val pageViewType = moduleConfig.pageViewType
            // Viewed means enough consumed page views of the configured type fall in the session
            // window. For example, with count 3, sessionCount 2 and current session 5, at least 3
            // consumed views must exist in sessions 3 to 5.
            var viewed = pageViewType != null && realm.where(PageView::class.java)
                    .between("session", currentSessionId - moduleConfig.sessionCount, currentSessionId)
                    .equalTo("contentType", pageViewType)
                    .equalTo("consumed", true)
                    .count() >= moduleConfig.count

            val perSessionAttrStr = moduleConfig.perSessionAttribute
            // When a per-session attribute is configured, its sum over PerSessionTracking rows in
            // the same window replaces the page-view result.
            if (perSessionAttrStr != null) {
                viewed = realm.where(PerSessionTracking::class.java)
                        .between("session", currentSessionId - moduleConfig.sessionCount, currentSessionId)
                        .sum(perSessionAttrStr).toInt() >= moduleConfig.count
            }

            if (moduleConfig.contentType == Content.ContentType.VIDEO) {
                PreferencesManager.getPersonalizeVideo(context)
            }
            if (moduleConfig.contentType == Content.ContentType.PHOTOS) {
                PreferencesManager.getPersonalizePhoto(context)
            }

            // the For You front shows these modules regardless of tracked activity
            active = FrontUtilities.isForYouFront(navModule) || viewed
            // An empty link is still non-null, so these modules pass the check below without
            // search parameters.
            link = ""
        }
    }
    var pmc: PersonalizeModuleConfig? = null
    if (active) {
        // A module is built only if it has a link or both a search type and search parameters.
        // Count and fallbackTopics are passed as null here.
        if (link != null || (searchType != null && searchParameters != null)) {
            pmc = PersonalizeModuleConfig(
                moduleConfig.type,
                moduleConfig.title,
                link,
                true,
                moduleConfig.analyticsTag,
                followedTopic, searchType, searchParameters,
                moduleConfig.contentType,
                false,
                null,
                null,
                moduleConfig.sectionLink,
                moduleConfig.numberedCards,
                moduleConfig.premiumOnly
            )
        }
    }
    return pmc
}

/**
 * Takes consumed page views in the session window, reduces them to distinct primary tags and drops
 * tags the user already follows. It then picks the tag with the most views. For example, with
 * views tagged A, A and B and a count of 2, A is returned. With a count of 3, the result is null.
 */
fun getBecauseYouReadTopic(context: Context, realm: Realm, currentSessionId: Int, moduleConfig: PersonalizedModuleConfig, ): FollowedTopic? {
    val pageViews = realm.where(PageView::class.java)
        .between("session", currentSessionId - moduleConfig.sessionCount, currentSessionId)
        .equalTo("contentType", moduleConfig.pageViewType)
        .equalTo("consumed", true)
        .findAll()

    // get unique tags
    var uniqueTags = pageViews.where()
        .distinct("primaryTagId")
        .findAll()

    // remove followed topics
    PreferencesManager.getFollowedTopicsList(context).forEach { followedTopic ->
        uniqueTags = uniqueTags.where().notEqualTo("primaryTagId", followedTopic.id).findAll()
    }

    // count unique tags for most popular
    var followedTopic: FollowedTopic? = null
    var max = 0
    // The comparison is strict, so when two tags tie, the tag met first is kept. The topic name
    // comes from the distinct row for that tag.
    uniqueTags.forEach {
        if (pageViews.where().equalTo("primaryTagId", it.primaryTagId).findAll().size > max) {
            max = pageViews.where().equalTo("primaryTagId", it.primaryTagId).findAll().size
            followedTopic = FollowedTopic(it.primaryTagId, it.primaryTagName, 0)
        }
    }

    PreferencesManager.getPersonalizeText(context)

    // With no remaining tags, max stays 0, so a topic is only possible if count is zero or less,
    // and even then followedTopic is null.
    return if (max >= moduleConfig.count) followedTopic else null
}

/**
 * When any property lies inside localContentRadius, all such properties are returned. Otherwise
 * only the single best-scoring property inside maxLocalContentRadius is returned. Site code
 * matches are case-insensitive.
 */
fun getNearbyLocalProperties(context: Context): List<LocalProperty> {
    val nearbyLocalProps = ArrayList<LocalProperty>()
    val lpc = LocalPropertiesConfiguration.getLocalPropsConfig(context)
    val configuration = ApplicationConfiguration.getAppConfig(context)

    // retrieve current lat long
    val lastLatLong = PreferencesManager.getLastKnownLatLongDecoded(context)
    val subscribedLocalPropSiteCodes = PreferencesManager.getSelectedPublicationsList(context)
    val appSiteCode = ApplicationConfiguration.getAppConfig(context.applicationContext).siteCode

    // Exactly two values, latitude then longitude, are required. Anything else yields an empty
    // list.
    if (lastLatLong == null || lastLatLong.size != 2) {
        return nearbyLocalProps
    }

    // get lat and long of current loc
    val current = Location("")
    // One Location is reused for every property, and only its coordinates are reset each time.
    val nearby = Location("")
    current.latitude = lastLatLong[0]
    current.longitude = lastLatLong[1]

    // Float.MIN_VALUE is the smallest positive float, so a candidate whose score is zero or less
    // never becomes the fallback.
    var maxScore = Float.MIN_VALUE
    var closestProvided = false
    // The configured radii are multiplied by the meters in a mile to match distanceTo, which
    // returns meters. For example, a radius of 25 becomes 40233.6.
    val maxMileDis = configuration.maxLocalContentRadius * 1609.344
    val closestMileDis = configuration.localContentRadius * 1609.344

    // iterate through local props
    lpc.localProperties.forEach {

        nearby.latitude = it.latitude
        nearby.longitude = it.longitude

        val milesToCurrentLoc = current.distanceTo(nearby).toDouble()

        // return if further than max section radius
        if (milesToCurrentLoc > maxMileDis) {
            return@forEach
        }

        // return if current prop is user's selected newspaper or the app's own site
        if (subscribedLocalPropSiteCodes.any{s -> s.equals(it.siteCode, true)} || appSiteCode.equals(it.siteCode, true)) {
            return@forEach
        }

        // skip properties missing from the local properties configuration
        if (lpc.getLocalPropertyBySiteCode(it.siteCode) == null) {
            return@forEach
        }

        // if within closest requested mile dis
        if (milesToCurrentLoc < closestMileDis) {
            // The first close property discards any scored fallback already chosen. Later close
            // properties are appended.
            if (!closestProvided) {
                // if this is first closest prop, clear maxes
                nearbyLocalProps.clear()
            }

            closestProvided = true
            nearbyLocalProps.add(it)
            return@forEach
        }

        // find max
        if(!closestProvided) {
            // For example, with a max radius of 40000 m, a distance of 10000 m and an influence of
            // 2, the score is 60000. Only properties with a reach above 2 can replace the single
            // fallback.
            val score = (maxMileDis - milesToCurrentLoc) * it.influence
            if (score > maxScore) {
                if(it.reach > 2) {
                    maxScore = score.toFloat()
                    nearbyLocalProps.clear()
                    nearbyLocalProps.add(it)
                }
            }
        }
    }

    return nearbyLocalProps
}

/**
 * Returns false for every context.
 */
fun isAdFreeInlineModuleActive(context: Context): Boolean {
    return false
}

/**
 * Returns true for every context.
 */
fun isEnhancedFeedbackInline(context: Context): Boolean {
    return true
}
