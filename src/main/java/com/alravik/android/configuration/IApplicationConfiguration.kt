/*
 * Declares the read-only surface through which the app reads its configuration: URLs, purchase
 * SKUs, ad and analytics settings, feature flags and nested per-feature config objects. Most
 * values are properties. A few are functions that take a Context, an id, an environment type or a
 * column count, so their answers can vary with that input. Nullable members let an implementation
 * report a setting as absent, while non-null ones must always yield a value. The interface keeps
 * no state and declares no required order of calls.
 */
package com.alravik.android.configuration

import android.content.Context

import com.alravik.android.configuration.entities.AdConfiguration
import com.alravik.android.configuration.entities.AdFreePromptConfig
import com.alravik.android.configuration.entities.AlertTag
import com.alravik.android.configuration.entities.AppReviewConfig
import com.alravik.android.configuration.entities.AutoFragmentConfig
import com.alravik.android.configuration.entities.ChannelSuggestConfig
import com.alravik.android.configuration.entities.ContentApiFeatures
import com.alravik.android.configuration.entities.ContinuousLoadMoreConfig
import com.alravik.android.configuration.entities.CriteoConfig
import com.alravik.android.configuration.entities.EnhancedFeedbackConfig
import com.alravik.android.configuration.entities.Environment
import com.alravik.android.configuration.entities.FeedRecAiConfig
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.configuration.entities.FollowableTopicConfig
import com.alravik.android.configuration.entities.ForceUpgradeConfig
import com.alravik.android.configuration.entities.FrontAutoRefreshConfig
import com.alravik.android.configuration.entities.FrontConfig
import com.alravik.android.configuration.entities.IabSku
import com.alravik.android.configuration.entities.LocalContentMatchConfig
import com.alravik.android.configuration.entities.Location
import com.alravik.android.configuration.entities.MoreLikeThisRecAIConfig
import com.alravik.android.configuration.entities.NewsSegment
import com.alravik.android.configuration.entities.PersonalizedModuleConfig
import com.alravik.android.configuration.entities.PremiumContinuousLoadMoreConfig
import com.alravik.android.configuration.entities.SearchConfig
import com.alravik.android.configuration.entities.SignInPromptConfig
import com.alravik.android.configuration.entities.SuggestedTopicsConfig
import com.alravik.android.configuration.entities.TaboolaFrontsConfig
import com.alravik.android.configuration.entities.TeadsConfig
import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.configuration.impl.InAppPurchaseConfig
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.configuration.impl.StoryHighlightsConfig
import com.alravik.android.content.news.articles.entities.Classification
import com.alravik.android.news.entities.ArticlePlusConfig

/**
 * Every member is abstract with no default body, so each implementation must supply all of them,
 * nullable or not.
 */
interface IApplicationConfiguration {

    /**
     * A plain Int with no unit in its type, so implementers and callers must agree on the unit
     * between themselves.
     */
    val nextVideoRoadblockDuration: Int

    val tosUrl: String

    /**
     * Nothing here ties localContentRadius to this maximum, so any bound between the two must be
     * kept by the implementation or checked by callers.
     */
    val maxLocalContentRadius: Int

    val localContentRadius: Int

    val faqUrl: String

    /**
     * Returned as a Long of milliseconds, so periods longer than an Int count of milliseconds can
     * hold still fit.
     */
    fun getautoNavUserHomeInactivityPeriodInMillis(): Long

    val website: String

    val twitterHandle: String?

    /**
     * The number of most recent sections that will be remembered.
     */
    val numRecentSectionsToRemember: Int

    val skuList: List<IabSku>

    val inAppPurchaseConfig: InAppPurchaseConfig

    val purchaseableSku: String

    val accessSkus: List<IabSku>

    /**
     * Each key can map to several SKUs. Looking up a key that is absent from the map gives null,
     * not an empty list.
     */
    val featureSkus: Map<String, List<IabSku>>

    val locations: List<Location>

    val adConfiguration: AdConfiguration

    val targetingTemplates: Map<String, String>

    val popularContentSolrQuery: String?

    fun getDocumentUrl(id: String): String?

    fun getDeepLinkCustomScheme(context: Context): String?

    fun getEnvironment(type: Environment.EnvironmentType): Environment?

    val environments: Map<Environment.EnvironmentType, Environment?>

    /**
     * Takes the column count, so the answer may differ between column counts, matching how front
     * configs are looked up by column count further down.
     */
    fun isCaughtUpConfigured(columnCount: Int): Boolean

    /**
     * A non-null flag beside the nullable adFreePromptConfig. Nothing here forces the two to
     * agree, so the prompt config still needs a null check when the flag is true.
     */
    val isAdFreeConfigured: Boolean

    val adFreePromptConfig: AdFreePromptConfig?

    val signInPromptConfig: SignInPromptConfig?

    val isFireflyConfigured: Boolean

    /**
     * Paired with isFireflyConfigured in the same way as the ad-free members: a true flag does not
     * make this value non-null by contract.
     */
    val fireFlyConfig: FireflyConfig?

    val localContentMatchConfig: LocalContentMatchConfig?

    val articlePlusConfig: ArticlePlusConfig?

    val isHearStoryEnabled: Boolean

    val isHearStoryPremiumOnlyEnabled: Boolean

    val isBcTileEnabled: Boolean

    val isFeaturedTopicTabEnabled: Boolean

    val isFollowTopicsEnabled: Boolean

    val followTopicsAdInterval: Int

    /**
     * Number of articles read before showing Follow Topic Prompt
     */
    val articlesBeforeFollowTopicPrompt: Int

    val numFollowTopicResultsToDisplay: Int

    val checkTopicsContentPeriod: Int

    val suggestedTopicsConfig: SuggestedTopicsConfig?

    val isFeaturedTopicArticleModuleEnabled: Boolean

    val featuredTopicArticleModuleSize: Int

    /**
     * There are two levels of absence: the map itself may be null, and any value in it may be
     * null, so callers must check both.
     */
    fun getFrontConfigsByColumnCount(columnCount: Int): Map<String, FrontConfig?>?

    fun isAdjustEnabled(context: Context): Boolean

    val adjustTokens: Map<String, String>

    /**
     * These flags take a Context, so unlike the plain Boolean properties their answer may depend
     * on the Context passed in.
     */
    fun isKruxEnabled(context: Context): Boolean

    fun isTaboolaVideoRecommendationsEnabled(context: Context): Boolean

    fun isTaboolaArticleRecommendationsEnabled(context: Context): Boolean

    /**
     * The result is nullable, so callers must handle an id that has no config.
     */
    fun getFollowableTopicsConfigById(frontId: String): FollowableTopicConfig?

    val followableTopicConfigs: List<FollowableTopicConfig>

    val followableTopicsUaid: String

    val enhancedFeedbackConfig: EnhancedFeedbackConfig?

    val continuousLoadMoreConfig: ContinuousLoadMoreConfig?

    val moreLikeThisRecAIConfig: MoreLikeThisRecAIConfig?

    val feedRecAiConfig: FeedRecAiConfig?

    val premiumContinuousLoadMoreConfig: PremiumContinuousLoadMoreConfig?

    val premiumRecirculationModuleEnabled: Boolean

    /**
     * Non-null, unlike most per-feature configs here, so an implementation has to supply an
     * instance even when it has nothing to configure.
     */
    val criteoConfig: CriteoConfig

    val isPopularFrontEnabled: Boolean

    val isEnhancedUserFeedbackEnabled: Boolean

    val frontAutoRefreshConfig: FrontAutoRefreshConfig?

    val teadsConfig: TeadsConfig?

    val isNightModeEnabled: Boolean

    val isOpinionLabelingEnabled: Boolean

    /**
     * These hat flags are separate Booleans, and the interface lets any number of them be true
     * together.
     */
    val isBreakingNewsAlertHatEnabled: Boolean

    val isEntertainmentAlertHatEnabled: Boolean

    val isForSubscribersHatEnabled: Boolean

    val isMoneyAlertHatEnabled: Boolean

    val isSportsAlertHatEnabled: Boolean

    val isTechAlertHatEnabled: Boolean

    val isTopStoriesAlertHatEnabled: Boolean

    val isWirelessRegistryEnabled: Boolean

    val siteCode: String

    /**
     * Held apart from the single siteCode. The interface does not say whether siteCode is one of
     * these entries.
     */
    val searchSiteCodes: List<String>

    fun includeAdditionalSiteCodes(): Boolean

    val searchConfig: SearchConfig?

    val contentApiUrlPattern: String?

    val recAiBaseUrl: String?

    val userServiceUrlPattern: String?

    val commentSite: String?

    val isEventShareEnabled: Boolean

    val isAtomsEnabled: Boolean

    val isHideAdsEnabled: Boolean

    val isHideLocalSectionEnabled: Boolean

    val isIdentifyViewedContentEnabled: Boolean

    val isSubscribeMenuButtonEnabled: Boolean

    val isOneTrustEnabled: Boolean

    val oneTrustJsUrl: String?

    val isGoogleAnalyticsEnabled: Boolean

    val isParselyEnabled: Boolean

    val isInlineGalleryEnabled: Boolean

    val contributorPhotoEnabled: Boolean

    val appReviewConfig: AppReviewConfig?

    val homeScreenOptions: List<DefaultHomeOption>?

    val newsLetterListCode: String?

    val newsLetterConfigs: List<NewsLetterConfig>?

    val newsletterWebLandingPageUrl: String?

    val newsletterBusinessUnitCode: String?

    val isReviewedButtonsEnabled: Boolean

    /**
     * A nullable list, so callers may see both null and empty and need to handle each.
     */
    val personalizedModuleConfigs: List<PersonalizedModuleConfig>?

    val publicationName: String?

    val forceUpdateConfig: ForceUpgradeConfig

    val storyHighlightsConfig: StoryHighlightsConfig?

    val channelSuggestConfig: ChannelSuggestConfig?

    val opinionLabMarketName: String?

    val segmentPriority: List<NewsSegment>?

    val isForYouFrontEnabled: Boolean

    /**
     * A colour held as a nullable String. The type does not fix its format, so parsing it and
     * handling null fall to callers.
     */
    val brandedContentColor: String?

    val contentApiFeatures: ContentApiFeatures?

    val alertTags: Map<String, AlertTag>

    val homeScreenShortcutsEnabled: Boolean

    val taboolaFrontsConfig: TaboolaFrontsConfig?

    val relatedArticlesEnabled: Boolean

    /**
     * Typed with Classification from the article entities package, so this configuration depends
     * on that content type.
     */
    val taboolaSstsBlocklist: List<Classification>?

    val adChoicesUrl: String?

    val weatherApiUrlSuffix: String?

    val weatherSearchApiUrlSuffix: String?

    val autoFragmentConfig: AutoFragmentConfig?
}
