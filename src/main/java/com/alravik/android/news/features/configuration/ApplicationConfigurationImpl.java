/*
 * Builds the app's runtime configuration from a nested map of parsed remote settings and serves it
 * through the ApplicationConfiguration getters. The only entry point is transform. It reads
 * top-level keys plus a generalConfig sub-map, writes the results into this object's own fields,
 * and returns the same instance, so the getters mean something only after it has run. Nested
 * sections are handed to their own config types, either through their transform methods or through
 * ContentRetriever.parseJsonEntityFromMap, and empty default objects fill in for several absent
 * sections. A few getters combine stored flags with live state by passing the caller's Context to
 * ConsentService or SubscriptionManager, and the deep-link scheme is read lazily from the manifest
 * meta-data.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alravik.android.ads.ConsentService;
import com.alravik.android.configuration.entities.AdFreePromptConfig;
import com.alravik.android.configuration.entities.AlertTag;
import com.alravik.android.configuration.entities.AppReviewConfig;
import com.alravik.android.configuration.entities.AutoFragmentConfig;
import com.alravik.android.configuration.entities.ChannelSuggestConfig;
import com.alravik.android.configuration.entities.ContentApiFeatures;
import com.alravik.android.configuration.entities.ContinuousLoadMoreConfig;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.alravik.android.configuration.entities.EnhancedFeedbackConfig;
import com.alravik.android.configuration.entities.Environment;
import com.alravik.android.configuration.entities.FeedRecAiConfig;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.FollowableTopicConfig;
import com.alravik.android.configuration.entities.FrontAutoRefreshConfig;
import com.alravik.android.configuration.entities.FrontConfig;
import com.alravik.android.configuration.entities.IabSku;
import com.alravik.android.configuration.entities.LocalContentMatchConfig;
import com.alravik.android.configuration.entities.Location;
import com.alravik.android.configuration.entities.MoreLikeThisRecAIConfig;
import com.alravik.android.configuration.entities.NewsSegment;
import com.alravik.android.configuration.entities.PersonalizedModuleConfig;
import com.alravik.android.configuration.entities.PremiumContinuousLoadMoreConfig;
import com.alravik.android.configuration.entities.SignInPromptConfig;
import com.alravik.android.configuration.entities.SuggestedTopicsConfig;
import com.alravik.android.configuration.entities.TaboolaFrontsConfig;
import com.alravik.android.configuration.entities.TeadsConfig;
import com.alravik.android.configuration.impl.AdConfigurationImpl;
import com.alravik.android.configuration.impl.AdFreePromptConfigImpl;
import com.alravik.android.configuration.impl.AlertTagImpl;
import com.alravik.android.configuration.impl.AppReviewConfigImpl;
import com.alravik.android.configuration.impl.AutoFragmentConfigImpl;
import com.alravik.android.configuration.impl.ChannelSuggestConfigImpl;
import com.alravik.android.configuration.impl.ContentApiFeaturesImpl;
import com.alravik.android.configuration.impl.ContinuousLoadMoreConfigImpl;
import com.alravik.android.configuration.impl.DefaultHomeOption;
import com.alravik.android.configuration.impl.EnhancedFeedbackConfigImpl;
import com.alravik.android.configuration.impl.EnvironmentImpl;
import com.alravik.android.configuration.impl.FeedRecAiConfigImpl;
import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.android.configuration.impl.FollowableTopicConfigImpl;
import com.alravik.android.configuration.impl.ForceUpgradeConfigImpl;
import com.alravik.android.configuration.impl.FrontAutoRefreshConfigImpl;
import com.alravik.android.configuration.impl.FrontModulesConfigsImpl;
import com.alravik.android.configuration.impl.IabCategory;
import com.alravik.android.configuration.impl.IabSkuImpl;
import com.alravik.android.configuration.impl.InAppPurchaseConfig;
import com.alravik.android.configuration.impl.LocalContentMatchConfigImpl;
import com.alravik.android.configuration.impl.LocationImpl;
import com.alravik.android.configuration.impl.MoreLikeThisRecAIConfigImpl;
import com.alravik.android.configuration.impl.NewsLetterConfig;
import com.alravik.android.configuration.impl.NewsSegmentImpl;
import com.alravik.android.configuration.impl.PersonalizedModuleConfigImpl;
import com.alravik.android.configuration.impl.PremiumContinuousLoadMoreConfigImpl;
import com.alravik.android.configuration.impl.SearchConfigImpl;
import com.alravik.android.configuration.impl.SignInPromptConfigImpl;
import com.alravik.android.configuration.impl.StoryHighlightsConfig;
import com.alravik.android.configuration.impl.SuggestedTopicsConfigImpl;
import com.alravik.android.configuration.impl.TaboolaFrontsConfigImpl;
import com.alravik.android.configuration.impl.TeadsConfigImpl;
import com.alravik.android.content.Transformer;
import com.alravik.android.content.news.articles.entities.Classification;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.exceptions.InvalidEntityException;
import com.alravik.android.news.entities.ArticlePlusConfig;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.GeneralUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Transformer by filling the receiving instance rather than creating a new one. Any
 * field that a map leaves alone keeps its initializer default, or whatever an earlier transform
 * call on the same instance set.
 */
public class ApplicationConfigurationImpl extends ApplicationConfiguration implements Transformer<Map<String, Object>, ApplicationConfigurationImpl>, Serializable{

    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8322045556311066815L;
    private	String tosUrl;
    private	String privacyUrl;
    /**
     * Keeps this built-in default unless generalConfig carries a non-null caPrivacyPolicyUrl;
     * getDocumentUrl returns it for the name "caprivacy".
     */
    private	String caPrivacyUrl = "https://privacy.publisher.example/privacy-policy/";
    private	String faqUrl;
    private	String adChoicesUrl;
    private String commentSite;
    private String website;
    /**
     * Remains 0 unless autoNavUserHomeConfiguration has enabled set to Boolean true, in which case
     * inactivityPeriodInMillis is read as any Number and widened to long.
     */
    private	long autoNavUserHomeInactivityPeriodInMillis;
    /**
     * When generalConfig exists but omits the key, transform substitutes a built-in pattern
     * carrying a positional %1$s format placeholder; if generalConfig is missing entirely this
     * stays null.
     */
    private String contentApiUrlPattern;
    /**
     * Mandatory whenever generalConfig is present: transform throws InvalidEntityException if it
     * is absent there.
     */
    private String siteCode;
    private	String weatherApiUrlSuffix;
    private	String weatherSearchApiUrlSuffix;
    private	String userServiceUrlPattern;
    private	String twitterHandle;
    private String publicationName;
    private	String opinionLabMarketName;
    private AdConfigurationImpl adConfiguration;
    /**
     * Replaced on every transform with a freshly built list, which is empty rather than null when
     * the locations key is missing.
     */
    private List<Location> locations;
    private String popularContentSolrQuery;
    /**
     * Keyed by each tag's pref key and kept in the order the alertTags array listed them.
     */
    private Map<String, AlertTag> alertTags;
    private List<NewsSegment> newsSegments;
    /**
     * These hat flags start false and change only when the matching top-level key (not a
     * generalConfig key) is present.
     */
    private boolean breakingNewsAlertHatEnabled;
    private boolean topStoriesAlertHatEnabled;
    private boolean sportsAlertHatEnabled;
    private boolean entertainmentAlertHatEnabled;
    private boolean moneyAlertHatEnabled;
    private boolean techAlertHatEnabled;
    private boolean forSubscribersHatEnabled;

    //Templates for targeted personalization
    private Map<String, String> targetingTemplates;

    /**
     * Cached result of getDeepLinkCustomScheme; null is a valid cached value when the meta-data is
     * missing or "n/a".
     */
    private String deepLinkCustomScheme;
    /**
     * A separate flag is needed because null cannot double as "not read yet": without it a missing
     * scheme would trigger a package-manager lookup on every call.
     */
    private boolean deepLinkCustomSchemeInitialized;
    /**
     * Meta-data key looked up in the application's manifest bundle.
     */
    private static final String DEEP_LINK_SCHEME = "DEEP_LINK_SCHEME";


    @Override
    public boolean isReviewedButtonsEnabled() {
        return reviewedButtonsEnabled;
    }

    @Override
    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    /**
     * Searches at most two levels: each top-level config is tested before its own child topics,
     * and the first hit in list order wins, so a parent shadows a child with the same front.
     * Grandchildren are never examined. Entries with a null front are skipped, and a null argument
     * never matches because equals(null) is false. Returns null when nothing matches or before
     * transform has set the list.
     */
    @Override
    public FollowableTopicConfig getFollowableTopicsConfigById(String front) {
    	if (followableTopicConfigs == null) return null;
    	for (FollowableTopicConfig c : followableTopicConfigs){
    		if ( c.getFront()!= null && c.getFront().equals(front))
    			return c;
    		if	(c.getTopics() != null)
	    		for (FollowableTopicConfig cc : c.getTopics()){
		    		if ( cc.getFront() != null && cc.getFront().equals(front))
		    			return cc;
		    	}
    	}
    	return null;
    }

    @Override
    public ArticlePlusConfig getArticlePlusConfig() {
        return this.articlePlusConfig;
    }

    @Override
    public MoreLikeThisRecAIConfig getMoreLikeThisRecAIConfig() {
        return moreLikeThisRecAIConfig;
    }

    @Override
    public FeedRecAiConfig getFeedRecAiConfig() {
        return feedRecAiConfig;
    }

    @Override
    public StoryHighlightsConfig getStoryHighlightsConfig() {
        return this.storyHighlightsConfig;
    }

    @Override
    public String getFollowableTopicsUaid() {
        return followableTopicsUaid;
    }

    @Override
    public boolean getContributorPhotoEnabled() {
        return contributorPhotoEnabled;
    }

    @Override
    public String getContentApiUrlPattern() {
        return contentApiUrlPattern;
    }

    @Override
    public String getSiteCode() {
        return siteCode;
    }

    /**
     * The Context passed on the first call decides the result for the life of this object. Later
     * calls ignore their context and return the cached value, including a cached null.
     */
    @Override
    public String getDeepLinkCustomScheme(Context context) {
        // Read lazily from the manifest meta-data, once
        if (!deepLinkCustomSchemeInitialized) {
            deepLinkCustomScheme = getMetaData(context, DEEP_LINK_SCHEME);
            deepLinkCustomSchemeInitialized = true;
        }
        return deepLinkCustomScheme;
    }

    @Override
    public String getWeatherApiUrlSuffix() {
        return weatherApiUrlSuffix;
    }

    @Override
    public String getWeatherSearchApiUrlSuffix() {
        return weatherSearchApiUrlSuffix;
    }

    @Override
    public String getUserServiceUrlPattern() {
        return userServiceUrlPattern;
    }

    /**
     * Starts as an empty list and is replaced only when the top-level defaultHome array is
     * present, so callers do not receive null from a fresh instance.
     */
    @Override
    public List<DefaultHomeOption> getHomeScreenOptions() {
        return defaultHomeOptions;
    }

    /**
     * Set at the end of transform: true only when generalConfig.adFreeEnabled is Boolean true and
     * featureSkus ends up holding an "ad_free" entry.
     */
    private boolean adFreeConfigured;

    /**
     * After generalConfig is processed this is never null: either the parsed adFreePrompt section
     * or an empty default object.
     */
    private AdFreePromptConfigImpl adFreePromptConfig;

    /**
     * Default of 5 is kept unless the top-level nextVideoRoadblockDuration key is present.
     */
    private int nextVideoRoadblockDuration = 5;

    /**
     * On by default; only an explicit gaEnabled value in generalConfig can switch it off.
     */
    private boolean googleAnalyticsEnabled = true;

    private String followableTopicsUaid;
    private boolean contributorPhotoEnabled;

    /**
     * Filled by transform from defaultHome through DefaultHomeOption.fromConfig, one option per
     * entry.
     */
    private List<DefaultHomeOption> defaultHomeOptions = new ArrayList<>();
    // home screen shortcuts
    private int numRecentSectionsToRemember = 6;
    private boolean homeScreenShortcutsEnabled;
    private boolean inlineGalleriesEnabled;
    private ArticlePlusConfig articlePlusConfig;
    /**
     * Default instance is replaced only when generalConfig has a non-null storyHighlights section.
     */
    private StoryHighlightsConfig storyHighlightsConfig = new StoryHighlightsConfig();

    private boolean wirelessRegistryEnabled;
    private boolean atomsEnabled;

    /**
     * Unlike the other front flags this defaults to true, and transform keeps it true when the key
     * is absent.
     */
    private boolean popularFrontEnabled = true;
    private boolean forYouFrontEnabled = false;
    private boolean followTopicsEnabled = false;
    private boolean featuredTopicTabEnabled = false;
    private boolean featuredTopicArticleModuleEnabled = false;
    /**
     * The defaults of 5, 40, 5 and 15 on these lines stay in place unless generalConfig contains
     * the matching key.
     */
    private int featuredTopicArticleModuleSize = 5;
    private int numFollowTopicResultsToDisplay = 40;
    private int followTopicsAdInterval = 5;
    private int checkTopicsContentPeriod = 15;
    /**
     * Becomes -1 when generalConfig lacks articlesBeforeFollowTopicPrompt; it stays 0 only if
     * generalConfig itself is missing.
     */
    private int articlesBeforeFollowTopicPrompt;

    // Hear Story
    private boolean hearStoryEnabled = false;
    /**
     * Defaults to true, so it stays premium-only unless generalConfig sets
     * hearStoryPremiumOnlyEnabled to false.
     */
    private boolean hearStoryPremiumOnlyEnabled = true;

    private boolean	kruxEnabled;

    // Taboola:
    private List<Classification> taboolaSstsBlocklist = new ArrayList<>();
    /**
     * Raw flag only; isTaboolaArticleRecommendationsEnabled also checks the user's ad_free access
     * before returning it.
     */
    private boolean taboolaArticleRecommendationsEnabled;
    private boolean bcTileEnabled;
    private boolean taboolaVideoRecommendationsEnabled;

    private boolean subscribeMenuButtonEnabled = false;

    private boolean adjustEnabled = false;

    private boolean hideLocalSection = false;

    private boolean nightModeEnabled = false;

    private boolean reviewedButtonsEnabled = true;

    // Recommendations
    private String recAiBaseUrl;

    /**
     * These default instances are replaced only when the top-level morelikethis_recai or
     * feed_recai sections exist.
     */
    private MoreLikeThisRecAIConfig moreLikeThisRecAIConfig = new MoreLikeThisRecAIConfigImpl();
    private FeedRecAiConfig feedRecAiConfig = new FeedRecAiConfigImpl();
    /**
     * Replaced wholesale by the raw top-level adjust map when that key exists.
     */
    private Map<String, String> adjustTokens = new HashMap<>();
    
    private	List<IabSku> skuList = new ArrayList<IabSku>();
    /**
     * Receives one SKU per digital-access product in the inAppPurchase section; transform may move
     * this list into featureSkus under "ad_free".
     */
    private List<IabSku> accessSkus = new ArrayList<>();
    /**
     * Holds "ad_free" and "puzzle" SKU lists keyed by feature name; whether "ad_free" is present
     * drives adFreeConfigured.
     */
    private Map<String, List<IabSku>> featureSkus = new HashMap<>();
    /**
     * Replaced by the additionalSiteCodes list when generalConfig has that key; otherwise it stays
     * an empty list.
     */
    private List<String> searchSiteCodes = new ArrayList<>();
    private boolean searchIncludesAdditionalSiteCodes = false;
	/**
	 * Stays null unless the top-level environments section exists; getEnvironment tolerates that
	 * null.
	 */
	private Map<Environment.EnvironmentType, Environment> environments;
	private String purchaseableSku;
	private	String newsletterBusinessUnitCode;
	private List<String> newsletterListCodes;
    /**
     * True only when a firefly section was present and parsed; it also blocks the access-SKU
     * fallback to ad-free.
     */
    private boolean fireflyConfigured;
    private boolean hideAdsEnabled;
    private boolean enhancedUserFeedbackEnabled;
    private boolean eventShareEnabled;
    /**
     * Default on; the onetrust section can override both this and the script URL on the next line.
     */
    private boolean onetrustEnabled = true;
    private String onetrustJsUrl = "https://cdn.cookielaw.org/scripttemplates/otSDKStub.js";
    private SignInPromptConfig signInPromptConfig;
    private CriteoConfig criteoConfig;
    /**
     * Three possible outcomes: a default object when enhancedFeedback is absent, the parsed object
     * when parsing succeeds, and null when it fails with InvalidEntityException.
     */
    private EnhancedFeedbackConfigImpl enhancedFeedbackConfigs;
    private String newsLetterWebLandingPageUrl;
    private	String brandedContentColor;
	private boolean identifyViewedContentEnabled;
	private AppReviewConfigImpl appReviewConfig;
	private AutoFragmentConfig autoFragmentConfig;
	private TeadsConfig teadsConfig;
	private boolean relatedArticlesEnabled;
	private boolean premiumRecirculationModuleEnabled;
	/**
	 * Derived in transform from the single-column front configs and only ever set to true, never
	 * back to false.
	 */
	private boolean isCaughtUpConfiguredSingleColumn;
	private InAppPurchaseConfig inAppPurchaseConfig;
	private FireflyConfigImpl fireFlyConfig;
	private ContinuousLoadMoreConfig continuousLoadMoreConfig;
	private PremiumContinuousLoadMoreConfig premiumContinuousLoadMoreConfig;
	private TaboolaFrontsConfig taboolaFrontsConfig;
	private SuggestedTopicsConfig suggestedTopicsConfig;
	private	FrontAutoRefreshConfigImpl frontAutoRefreshConfig;
	private ContentApiFeatures contentApiFeatures;
	private List<NewsLetterConfig> newsLettersConfigs;
	private List<PersonalizedModuleConfig> personalizedModuleConfigs;
	private List<FollowableTopicConfig> followableTopicConfigs;
	private ChannelSuggestConfig channelSuggestConfig;
	private LocalContentMatchConfig localContentMatchConfig;
	private boolean	parselyEnabled;   
	/**
	 * Always non-null once transform reaches the front-modules step, because failures fall back to
	 * an empty instance.
	 */
	private	FrontModulesConfigsImpl frontModulesConfigs;
	/**
	 * Null when the searchConfig section fails to parse, but an empty default when the section is
	 * absent.
	 */
	private SearchConfigImpl searchConfig;
	/**
	 * Stays null when forceUpgradeConfiguration is absent, and is set to null when its transform
	 * fails.
	 */
	private ForceUpgradeConfigImpl forceUpdateConfig;
    /**
     * Both radii stay 0 unless generalConfig supplies Integer values for them.
     */
    private int localContentRadius;
    private int maxLocalContentRadius;

	@Override
	public boolean isParselyEnabled() {
		return parselyEnabled;
	}

	@Override
    public boolean isOpinionLabelingEnabled() {
        return opinionLabelEnabled;
    }

    /**
     * Read from opinion_labeling.enabled; false when the section or the value is missing or not a
     * Boolean.
     */
    private	boolean opinionLabelEnabled;

    @Override
	public boolean isIdentifyViewedContentEnabled() {
		return identifyViewedContentEnabled;
	}

	@Override
	public boolean isEventShareEnabled() {
		return eventShareEnabled;
	}

	@Override
	public List<Location> getLocations() {
		return locations;
	}

    @Override
	public boolean isBreakingNewsAlertHatEnabled() {
		return breakingNewsAlertHatEnabled;
	}

	@Override
	public boolean isTopStoriesAlertHatEnabled() {
		return topStoriesAlertHatEnabled;
	}

	@Override
	public boolean isSportsAlertHatEnabled() {
		return sportsAlertHatEnabled;
	}

	@Override
	public boolean isEntertainmentAlertHatEnabled() {
		return entertainmentAlertHatEnabled;
	}

	@Override
	public boolean isMoneyAlertHatEnabled() {
		return moneyAlertHatEnabled;
	}

	@Override
	public boolean isTechAlertHatEnabled() {
		return techAlertHatEnabled;
	}

	@Override
	public boolean isForSubscribersHatEnabled() {
		return forSubscribersHatEnabled;
	}

	@Override
	public Map<String, AlertTag> getAlertTags() {
		return alertTags;
	}

	@Override
	public long getautoNavUserHomeInactivityPeriodInMillis() {
		return autoNavUserHomeInactivityPeriodInMillis;
	}

	@Override
	public AdConfigurationImpl getAdConfiguration() {
		return adConfiguration;
	}

	@Override
	public String getAdChoicesUrl() {
		return adChoicesUrl;
	}

	@Override
	public String getFaqUrl() {
		return faqUrl;
	}

	@Override
	public String getTosUrl() {
		return tosUrl;
	}

    /**
     * Names match case-insensitively, so "PRIVACY" and "privacy" both return privacyUrl. Any
     * unrecognized name returns null. "caprivacy" returns the built-in default when the config
     * supplied no override.
     */
    @Override
    public String getDocumentUrl(final String documentName) {

        return documentName.equalsIgnoreCase("ad_choices") ? adChoicesUrl
                : documentName.equalsIgnoreCase("privacy") ? privacyUrl
                : documentName.equalsIgnoreCase("faq") ? faqUrl
                : documentName.equalsIgnoreCase("tos") ? tosUrl
                : documentName.equalsIgnoreCase("caprivacy") ? caPrivacyUrl : null;
    }

	@Override
	public String getPublicationName() {
		return publicationName;
	}

	@Override
	public String getTwitterHandle() {
		return twitterHandle;
	}

    @Override
    public String getWebsite() {
        return website;
    }

    @Override
    public String getCommentSite() {
        return commentSite;
    }

    /**
     * Needs transform to have run first, since frontModulesConfigs is assigned only there;
     * transform itself calls this with 1 to derive the caught-up flag.
     */
    @Override
	public Map<String, FrontConfig> getFrontConfigsByColumnCount(int colCount){	
		return frontModulesConfigs.getFrontConfigsByColumnCount(colCount);
	}

	@Override
	public ForceUpgradeConfigImpl getForceUpdateConfig() {
		return forceUpdateConfig;
	}

	@Override
	public SearchConfigImpl getSearchConfig() {
		return searchConfig;
	}

	@Override
	public ContinuousLoadMoreConfig getContinuousLoadMoreConfig() {
		return continuousLoadMoreConfig;
	}

	@Override
	public PremiumContinuousLoadMoreConfig getPremiumContinuousLoadMoreConfig() {
		return premiumContinuousLoadMoreConfig;
	}

	@Override
	public TaboolaFrontsConfig getTaboolaFrontsConfig() {
		return taboolaFrontsConfig;
	}

	@Override
	public String getNewsletterBusinessUnitCode() {
		return newsletterBusinessUnitCode;
	}

	@Override
	public ContentApiFeatures getContentApiFeatures(){
		return contentApiFeatures;
	}

	/**
	 * Returns the first configured list code, or an empty string when the list is null or empty.
	 * For example ["a1","b2"] gives "a1" and the rest are ignored.
	 */
	@Override
	public String getNewsLetterListCode() {
		String listCode = "";
        if (newsletterListCodes != null && newsletterListCodes.size() >= 1) {
            listCode = newsletterListCodes.get(0);
        }
        return listCode;
	}

	@Override
	public String getNewsletterWebLandingPageUrl() {
		return newsLetterWebLandingPageUrl;
	}

	@Override
	public String getBrandedContentColor() {
		return brandedContentColor;
	}

	@Override
	public AppReviewConfig getAppReviewConfig() {
		return appReviewConfig;
	}

	@Override
	public TeadsConfig getTeadsConfig() {
		return teadsConfig;
	}

	@Override
	public boolean getRelatedArticlesEnabled() {
		return relatedArticlesEnabled;
	}

	@Override
	public boolean getPremiumRecirculationModuleEnabled() {
		return premiumRecirculationModuleEnabled;
	}

	@Override
	public int getNumRecentSectionsToRemember() {
		return numRecentSectionsToRemember;
	}

	@Override
	public boolean getHomeScreenShortcutsEnabled() {
		return homeScreenShortcutsEnabled;
	}
	@Override
    public AdFreePromptConfig getAdFreePromptConfig() {
        return adFreePromptConfig;
    }

    @Override
    public String getPopularContentSolrQuery() {
        return popularContentSolrQuery;
    }

    @Override
    public SuggestedTopicsConfig getSuggestedTopicsConfig() {
        return suggestedTopicsConfig;
    }

    @Override
	public FireflyConfig getFireFlyConfig() {
		return fireFlyConfig;
	}

	@Override
	public InAppPurchaseConfig getInAppPurchaseConfig() {
		return inAppPurchaseConfig;
	}

	@Override
	public boolean isGoogleAnalyticsEnabled() {
		return googleAnalyticsEnabled;
	}

	@Override
	public boolean isInlineGalleryEnabled() {
		return this.inlineGalleriesEnabled;
	}

    /**
     * Both conditions are required: the remote flag must be on, and the consent status for the
     * KRUX_ID vendor must be anything other than DENIED. A status that is not DENIED, whatever it
     * is, passes.
     */
    @Override
    public boolean isKruxEnabled(Context context) {
        return kruxEnabled && ConsentService.authorizationStatus(context, ConsentService.KRUX_ID) != ConsentService.DENIED;
    }

    @Override
    public List<Classification> getTaboolaSstsBlocklist() {
        return taboolaSstsBlocklist;
    }

    /**
     * A user with ad_free feature access never gets these recommendations, regardless of the
     * configured flag; otherwise the flag from generalConfig decides.
     */
    @Override
    public boolean isTaboolaArticleRecommendationsEnabled(Context context) {
		if (SubscriptionManager.hasFeatureAccess(context, "ad_free")){
			return false;
		}else {
			return taboolaArticleRecommendationsEnabled;
		}
	}

	@Override
	public boolean	isBcTileEnabled() {
		return bcTileEnabled;
	}

	@Override
	public boolean isTaboolaVideoRecommendationsEnabled(Context context) {
		return taboolaVideoRecommendationsEnabled;
	}

	@Override
	public boolean isSubscribeMenuButtonEnabled() {
		return subscribeMenuButtonEnabled;
	}

	/**
	 * Same two-part check as isKruxEnabled, using the ADJUST_ID consent status.
	 */
	@Override
	public boolean isAdjustEnabled(Context context) {
		return adjustEnabled && ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID) != ConsentService.DENIED;
	}

	@Override
	public boolean isHearStoryEnabled() {
	    return hearStoryEnabled;
	}

	@Override
	public boolean isHearStoryPremiumOnlyEnabled() {
	    return hearStoryPremiumOnlyEnabled;
	}

	@Override
	public boolean	isHideLocalSectionEnabled() { return hideLocalSection; }

	@Override
	public AutoFragmentConfig getAutoFragmentConfig () {
		return autoFragmentConfig;
	}

	@Override
	public List<String> getSearchSiteCodes () {
		return searchSiteCodes;
	}

    @Override
    public boolean includeAdditionalSiteCodes() {
        return searchIncludesAdditionalSiteCodes;
    }

    @Override
	public int getNextVideoRoadblockDuration() {
		return nextVideoRoadblockDuration;
	}

	@Override
	public boolean isPopularFrontEnabled() {
		return popularFrontEnabled;
	}

	@Override
	public boolean isForYouFrontEnabled() {
		return forYouFrontEnabled;
	}

	@Override
	public boolean isFollowTopicsEnabled() {
		return followTopicsEnabled;
	}

	@Override
	public List<NewsSegment> getSegmentPriority() {
		return newsSegments;
	}

	@Override
    public boolean isFeaturedTopicTabEnabled() {
        return featuredTopicTabEnabled;
    }

    @Override
    public boolean isFeaturedTopicArticleModuleEnabled() {
        return  featuredTopicArticleModuleEnabled;
    }

    @Override
    public int getFeaturedTopicArticleModuleSize() {
        return featuredTopicArticleModuleSize;
    }

    @Override
	public int getNumFollowTopicResultsToDisplay() {
		return numFollowTopicResultsToDisplay;
	}

	@Override
	public boolean isWirelessRegistryEnabled() {
		return wirelessRegistryEnabled;
	}

	@Override
	public boolean isAtomsEnabled() {
		return atomsEnabled;
	}

	@Override
	public int getFollowTopicsAdInterval() {
		return followTopicsAdInterval;
	}

	@Override
	public int getCheckTopicsContentPeriod() {
		return checkTopicsContentPeriod;
	}

	@Override
	public List<PersonalizedModuleConfig> getPersonalizedModuleConfigs() {
		return personalizedModuleConfigs;
	}

	@Override
	public List<FollowableTopicConfig> getFollowableTopicConfigs() {
		return followableTopicConfigs;
	}

	@Override
	public List<NewsLetterConfig> getNewsLetterConfigs() {
		return newsLettersConfigs;
	}

	@Override
	public ChannelSuggestConfig getChannelSuggestConfig() {
		return channelSuggestConfig;
	}

	@Override
	public LocalContentMatchConfig getLocalContentMatchConfig() {
		return localContentMatchConfig;
	}

	@Override
	public int getLocalContentRadius() {
        return localContentRadius;
    }

    @Override
    public int getMaxLocalContentRadius() {
        return maxLocalContentRadius;
    }

	@Override
	public int getArticlesBeforeFollowTopicPrompt() {
		return articlesBeforeFollowTopicPrompt;
	}

	@Override
	public boolean isHideAdsEnabled() {
		return hideAdsEnabled;
	}

    @Override
	public boolean isEnhancedUserFeedbackEnabled() {
		return enhancedUserFeedbackEnabled;
	}

	/**
	 * Returns null both when no environments section was parsed and when that type had no entry.
	 */
	@Override
	public Environment getEnvironment(Environment.EnvironmentType type) {
		return	environments != null ?  environments.get(type) : null;
	}

	@Override
	public Map<Environment.EnvironmentType, Environment> getEnvironments() {
		return environments;
	}

	@Override
	public String getPurchaseableSku() {
		return purchaseableSku;
	}

	@Override
	public boolean isFireflyConfigured() {
		return fireflyConfigured;
	}

	@Override
	public boolean isAdFreeConfigured() {
		return adFreeConfigured;
	}

    @Override
    public FrontAutoRefreshConfig getFrontAutoRefreshConfig() {
        return frontAutoRefreshConfig;
    }

	/**
	 * Only a column count of 1 can report true. Any other value, such as 2 for a multi-column
	 * layout, returns false whatever the front configs say.
	 */
	@Override
	public boolean	isCaughtUpConfigured(int colCount){
		if (colCount == 1) {
			return isCaughtUpConfiguredSingleColumn;
		}
		return false;
	}

	@Override
	public List<IabSku> getSkuList() {
		return skuList;
	}

	@Override
	public List<IabSku> getAccessSkus() {
		return accessSkus;
	}

	@Override
	public Map<String, List<IabSku>> getFeatureSkus() {
		return featureSkus;
	}

	@Override
	public String getOpinionLabMarketName() {
		return opinionLabMarketName;
	}

	@Override
	public String getOneTrustJsUrl() {
		return onetrustJsUrl;
	}

	@Override
	public boolean isOneTrustEnabled() {
		return onetrustEnabled;
	}

	@Override
	public SignInPromptConfig getSignInPromptConfig() {
		return signInPromptConfig;
	}

	@Override
	public CriteoConfig getCriteoConfig() {
		return criteoConfig;
	}

	@Override
	public Map<String, String> getTargetingTemplates() {
		return targetingTemplates;
	}

	@Override
	public Map<String, String> getAdjustTokens() {
		return adjustTokens;
	}

	@Override
	public EnhancedFeedbackConfig getEnhancedFeedbackConfig() {
		return enhancedFeedbackConfigs;
	}

	/**
	 * {@inheritDoc}
	 * @see Transformer#transform(Object)
	 */
	@Override
	public ApplicationConfigurationImpl transform(Map<String, Object> map) throws InvalidEntityException {
        // Kept outside the try because it is still needed after the try block ends, where it
        // decides whether the ad-free SKU setup counts as configured.
        boolean adFreeEnabled = false;
		// Every ClassCastException raised inside this block is rethrown as InvalidEntityException.
		// The inAppPurchase, firefly, personalizedModules and followableTopics casts after the
		// block are not covered and surface as ClassCastException.
		try {
			Map<String, Object> autoNavMap = (Map<String, Object>)map.get("autoNavUserHomeConfiguration");
			Boolean enabled;
			// The assignment inside the condition reads enabled only when the sub-map exists; a
			// missing or false flag leaves the period at its previous value.
			if  (autoNavMap != null &&  (enabled = (Boolean)autoNavMap.get("enabled")) != null && enabled.booleanValue() == true){
				autoNavUserHomeInactivityPeriodInMillis = ((Number)autoNavMap.get("inactivityPeriodInMillis")).longValue();
			}

			targetingTemplates = (Map<String, String>) map.get("targeted_config");

			//General Config
			Map<String, Object> generalConfigMap = (Map<String, Object>)map.get("generalConfig");
			// If generalConfig is missing, this whole block is skipped. No siteCode check runs,
			// and teadsConfig, the load-more and fronts configs, adFreePromptConfig and
			// recAiBaseUrl stay null.
			if (generalConfigMap != null){
				contentApiUrlPattern = (String)generalConfigMap.get("contentApiUrlPattern");
				if (contentApiUrlPattern == null){
					contentApiUrlPattern = "https://%1$scontent-api.publisher.example/assets?";
				}

                siteCode = (String)generalConfigMap.get("siteCode");
                // Thrown directly from inside the try; only ClassCastException is converted by the
                // catch below, so this message reaches the caller unchanged.
                if (siteCode == null) {
                    throw new InvalidEntityException("SiteCode must not be null");
                }

				weatherApiUrlSuffix = (String)generalConfigMap.get("weatherApiUrlSuffix");
				weatherSearchApiUrlSuffix = (String)generalConfigMap.get("weatherSearchApiUrlSuffix");
				userServiceUrlPattern = (String)generalConfigMap.get("userServiceUrlPattern");
				tosUrl = (String)generalConfigMap.get("tosUrl");
				privacyUrl = (String)generalConfigMap.get("privacyPolicyUrl");
				// A null value counts as absent here, so the built-in default survives an explicit
				// JSON null.
				if(generalConfigMap.get("caPrivacyPolicyUrl") != null){
					caPrivacyUrl = (String)generalConfigMap.get("caPrivacyPolicyUrl");
				}

				faqUrl = (String)generalConfigMap.get("faqUrl");
				adChoicesUrl = (String)generalConfigMap.get("adChoicesUrl");
				publicationName = (String)generalConfigMap.get("publicationName");
				twitterHandle = (String)generalConfigMap.get("twitterHandle");
                website = (String)generalConfigMap.get("website");
                commentSite = (String)generalConfigMap.get("commentSite");
				opinionLabMarketName = (String)generalConfigMap.get("opinionLabMarketName");
				popularContentSolrQuery = (String)generalConfigMap.get("popularContentSolrQuery");
				// The (boolean) cast unboxes a Boolean; a value of another type, such as the
				// string "true", throws ClassCastException and ends the whole transform as
				// InvalidEntityException.
				if(generalConfigMap.get("nightModeEnabled") != null) {
					nightModeEnabled = (boolean) generalConfigMap.get("nightModeEnabled");
				}
				if(generalConfigMap.get("hearStoryEnabled") != null) {
					hearStoryEnabled = (boolean) generalConfigMap.get("hearStoryEnabled");
				}
                if(generalConfigMap.get("hearStoryPremiumOnlyEnabled") != null) {
                    hearStoryPremiumOnlyEnabled = (boolean) generalConfigMap.get("hearStoryPremiumOnlyEnabled");
                }

                // Location settings
				if(generalConfigMap.get("localContentRadius") != null) {
				    // The (int) cast only accepts an Integer object, so 25 works but a parsed Long
				    // or Double such as 25.0 throws ClassCastException.
				    this.localContentRadius = (int) generalConfigMap.get("localContentRadius");
                }
                if(generalConfigMap.get("maxLocalContentRadius") != null) {
                    this.maxLocalContentRadius = (int) generalConfigMap.get("maxLocalContentRadius");
                }

				if(generalConfigMap.get("subscribeMenuButtonEnabled") != null) {
                    this.subscribeMenuButtonEnabled = (boolean) generalConfigMap.get("subscribeMenuButtonEnabled");
                }

                Object adFreePurchaseObject = generalConfigMap.get("adFreePurchaseEnabled");
                // Only an explicit Boolean false disables the ad-free purchase; an absent key or a
                // non-Boolean value such as the string "false" counts as true.
                boolean adFreePurchaseEnabled = adFreePurchaseObject instanceof Boolean ? (Boolean)adFreePurchaseObject : true;

                // Each of the following sections (teads, continuousLoadMore,
                // premiumContinuousLoadMore, taboola) becomes a non-null config: parsed when
                // present, an empty default otherwise.
                Object teads = generalConfigMap.get("teads");
                if(teads != null) {
                    Map<String, Object> config = (Map<String, Object>) teads;
                    this.teadsConfig = new TeadsConfigImpl().transform(config);
                }
                else {
                    this.teadsConfig = new TeadsConfigImpl();
                }

                Object clm_enable = generalConfigMap.get("continuousLoadMore");
                if(clm_enable != null) {
                    Map<String, Object> clm_config = (Map<String, Object>) clm_enable;
                    this.continuousLoadMoreConfig = new ContinuousLoadMoreConfigImpl().transform(clm_config);
                }
                else {
                    this.continuousLoadMoreConfig = new ContinuousLoadMoreConfigImpl();
                }

                Object pclm_enable = generalConfigMap.get("premiumContinuousLoadMore");
                if(pclm_enable != null) {
                    Map<String, Object> clm_config = (Map<String, Object>) pclm_enable;
                    this.premiumContinuousLoadMoreConfig = new PremiumContinuousLoadMoreConfigImpl().transform(clm_config);
                }
                else {
                    this.premiumContinuousLoadMoreConfig = new PremiumContinuousLoadMoreConfigImpl();
                }

				Object taboola_enable = generalConfigMap.get("taboola");
				if(taboola_enable != null) {
					Map<String, Object> taboola_config = (Map<String, Object>) taboola_enable;
					this.taboolaFrontsConfig = new TaboolaFrontsConfigImpl().transform(taboola_config);
				}
				else {
					this.taboolaFrontsConfig = new TaboolaFrontsConfigImpl();
				}

                // These static factories receive the raw value, which is null when the key is
                // missing; each returns the value assigned to its field.
                this.newsLettersConfigs = NewsLetterConfig.transform(generalConfigMap.get("newsletters"));
				this.channelSuggestConfig = ChannelSuggestConfigImpl.transform(generalConfigMap.get("notificationChannelSuggestions"));
				this.localContentMatchConfig = LocalContentMatchConfigImpl.transform(generalConfigMap.get("localContentMatching"));

                Map<String, Object> adFreePromptConfigMap = (Map<String, Object>) generalConfigMap.get("adFreePrompt");
                // The prompt is parsed only when the ad-free purchase is allowed, so
                // adFreePurchaseEnabled set to false yields an empty prompt even when adFreePrompt
                // is configured.
                if (adFreePurchaseEnabled && adFreePromptConfigMap != null){
                    adFreePromptConfig = ContentRetriever.parseJsonEntityFromMap(adFreePromptConfigMap, AdFreePromptConfigImpl.class);
                } else {
                    adFreePromptConfig = new AdFreePromptConfigImpl();
                }

                newsletterBusinessUnitCode = GeneralUtilities.nullToEmpty((String)generalConfigMap.get("newsletterBusinessUnitCode"));
				// getNewsLetterListCode reads only the first element of this list.
				newsletterListCodes = (List<String>)generalConfigMap.get("newsletterListCodes");
                newsLetterWebLandingPageUrl = GeneralUtilities.nullToEmpty((String)generalConfigMap.get("newsletterWebLandingPageUrl"));
				brandedContentColor = (String) generalConfigMap.get("brandedContentColor");

				Boolean relatedArticles = (Boolean)generalConfigMap.get("relatedArticlesEnabled");
				// An absent key resets the flag to false on each call rather than keeping an
				// earlier value.
				relatedArticlesEnabled = (relatedArticles == null? false: relatedArticles.booleanValue());

				Boolean reviewedButtons = (Boolean) generalConfigMap.get("reviewedButtonsEnabled");
				// Unlike relatedArticlesEnabled, an absent key keeps the current value, which
				// defaults to true.
				if (reviewedButtons != null) {
					reviewedButtonsEnabled = reviewedButtons;
				}

				Boolean premiumRecirculation = (Boolean)generalConfigMap.get("premiumRecirculationModuleEnabled");
				premiumRecirculationModuleEnabled = (premiumRecirculation == null? false: premiumRecirculation.booleanValue());

				// containsKey is used, so an absent key leaves autoFragmentConfig at its previous
				// value, which is null on a fresh instance.
				if (generalConfigMap.containsKey("autoFragments")) {
					autoFragmentConfig = new AutoFragmentConfigImpl().transform((Map<String, Object>)generalConfigMap.get("autoFragments"));
				}

				if (generalConfigMap.containsKey("additionalSiteCodes")) {
				    searchSiteCodes = (List<String>) generalConfigMap.get("additionalSiteCodes");
                }

                if (generalConfigMap.containsKey("includeAdditionalSiteCodeForSearch")) {
                    searchIncludesAdditionalSiteCodes = (boolean) generalConfigMap.get("includeAdditionalSiteCodeForSearch");
                }

				// home screen shortcuts
				if (generalConfigMap.containsKey("numRecentSectionsToRemember")) {
					// Replaces the default of 6 only when the key exists; the value must be an
					// Integer.
					numRecentSectionsToRemember = (int) generalConfigMap.get("numRecentSectionsToRemember");
				}
				Boolean hsScuts = (Boolean)generalConfigMap.get("homeScreenShortcutsEnabled");
				// Missing means false and is reset on every call.
				homeScreenShortcutsEnabled = (hsScuts == null? false: hsScuts.booleanValue());

				// Check if BCTile enabled
				Boolean bcTile = (Boolean)generalConfigMap.get("bcTileEnabled");
				// Flags parsed in this if/else pattern are reset to false on every call unless the
				// value is Boolean true, unlike flags guarded by a null check.
				if (bcTile != null && bcTile.booleanValue() == true){
					bcTileEnabled = true;
				} else {
					bcTileEnabled = false;
				}

				// Check if inline Galleries enabled
				Boolean inlineGalleries = (Boolean)generalConfigMap.get("inlineGalleriesEnabled");
				if (inlineGalleries != null && inlineGalleries.booleanValue() ==
                        true){
					inlineGalleriesEnabled = true;
				} else {
					inlineGalleriesEnabled = false;
				}

				// Taboola Config
				// Check if Article Recommendations enabled
				Boolean taboolaArticle = (Boolean)generalConfigMap.get("taboolaArticleRecommendationsEnabled");
				if (taboolaArticle != null && taboolaArticle.booleanValue() == true){
					taboolaArticleRecommendationsEnabled = true;
				} else {
					taboolaArticleRecommendationsEnabled = false;
				}
				// Check if Video Recommendations enabled
				Boolean taboolaVideo = (Boolean)generalConfigMap.get("taboolaVideoRecommendationsEnabled");
				if (taboolaVideo != null && taboolaVideo.booleanValue() == true){
					taboolaVideoRecommendationsEnabled = true;
				} else {
					taboolaVideoRecommendationsEnabled = false;
				}
				// Segment Priority Config
				newsSegments = NewsSegmentImpl.transform(generalConfigMap.get("segmentPriority"));
				//Taboola SSTS Blocklist
				List<String> sstsBlocklist = (List<String>)generalConfigMap.get("taboolaSstsBlocklist");
				// Each entry is a slash-separated path of up to four levels: section, subsection,
				// topic and subtopic. Each level is lower-cased.
				if (sstsBlocklist != null) {
					for (String sstsString : sstsBlocklist) {
						String section = null;
						String subsection = null;
						String topic = null;
						String subtopic = null;
                        // String.split drops trailing empty strings but keeps leading ones.
                        // "News/Politics/" gives ["News","Politics"], which is 2 levels, while
                        // "/news" gives ["", "news"], an empty section plus subsection "news".
                        String[] splitSsts = sstsString.split("/");
                        // Example: "Sports/NFL/Bears" has length 3, giving section "sports",
                        // subsection "nfl", topic "bears" and subtopic null.
                        switch(splitSsts.length){
                            case 1:
                                section = splitSsts[0].toLowerCase();
                                break;
                            case 2:
                                section = splitSsts[0].toLowerCase();
                                subsection = splitSsts[1].toLowerCase();
                                break;
                            case 3:
                                section = splitSsts[0].toLowerCase();
                                subsection = splitSsts[1].toLowerCase();
                                topic = splitSsts[2].toLowerCase();
                                break;
                            case 4:
                                section = splitSsts[0].toLowerCase();
                                subsection = splitSsts[1].toLowerCase();
                                topic = splitSsts[2].toLowerCase();
                                subtopic = splitSsts[3].toLowerCase();
                                break;
                            // Paths with more than four segments leave all four levels null.
                            default:break;
                        }
						// Final copies are required because the anonymous Classification below can
						// only capture effectively final locals, and the switch assigns the
						// originals more than once.
						final String finalSection = section;
						final String finalSubsection = subsection;
						final String finalTopic = topic;
						final String finalSubtopic = subtopic;
						// Carries only the four SSTS levels; display name and every path accessor
						// return null.
						Classification configuredClassification = new Classification() {
							@Override
							public String getSection() {
								return finalSection;
							}

							@Override
							public String getSubsection() {
								return finalSubsection;
							}

							@Override
							public String getTopic() {
								return finalTopic;
							}

							@Override
							public String getSubtopic() {
								return finalSubtopic;
							}

							@Override
							public String getDisplayName() {
								return null;
							}

							@Override
							public String getAwsPathFront() {
								return null;
							}

							@Override
							public String getAwsPath() {
								return null;
							}

							@Override
							public String getSstsPath() {
								return null;
							}
						};
						// Appended to the list already held by the field, which is not cleared
						// first.
						taboolaSstsBlocklist.add(configuredClassification);
					}
				}


				// Check if Google Analytics enabled
				if(generalConfigMap.get("gaEnabled") != null) {
					// The value must be a Boolean; only this key can turn the default-true
					// analytics flag off.
					googleAnalyticsEnabled = (boolean) generalConfigMap.get("gaEnabled");
				}
				// Check if Krux enabled
				Boolean krux = (Boolean)generalConfigMap.get("kruxEnabled");
				// Stored as the raw flag only; isKruxEnabled also checks consent at call time.
				if (krux != null && krux.booleanValue() == true){
					kruxEnabled = true;
				} else {
					kruxEnabled = false;
				}

                // Check if Adjust enabled
                if(generalConfigMap.get("adjustEnabled") != null) {
                    adjustEnabled = (boolean) generalConfigMap.get("adjustEnabled");
                }

                // Check if local section should be hidden
            	if(generalConfigMap.get("hideLocalSection") != null) {
                    hideLocalSection = (boolean) generalConfigMap.get("hideLocalSection");
                }

				// Check if identify viewed content enabled
				Boolean identifyViewed = (Boolean)generalConfigMap.get("identifyViewedContent");
				if (identifyViewed != null && identifyViewed.booleanValue() == true){
					identifyViewedContentEnabled = true;
				} else {
					identifyViewedContentEnabled = false;
				}

				// Check if Wireless Registry Enabled
				Boolean wr = (Boolean) generalConfigMap.get("wirelessRegistryEnabled");
				// The null check comes first, so the Boolean is unboxed only when present; absent
				// means false.
				wirelessRegistryEnabled = wr != null && wr;

				Boolean atoms = (Boolean) generalConfigMap.get("atomsEnabled");
				atomsEnabled = atoms != null && atoms;


                // Check if Ad-free enabled
                Object adFreeSkuEnabled = generalConfigMap.get("adFreeEnabled");
                // The instanceof test already excludes null. Only Boolean true sets the local flag
                // used after the try block.
                if(adFreeSkuEnabled != null && adFreeSkuEnabled instanceof Boolean && (Boolean) adFreeSkuEnabled) {
                    adFreeEnabled = true;
                }

                Object recMoreBaseUrl = generalConfigMap.get("recAiBaseUrl");
                // The fallback URL contains a %s format placeholder, like the value a config would
                // supply.
                this.recAiBaseUrl = recMoreBaseUrl != null ? (String) recMoreBaseUrl: "https://%swww.publisher.example";

				// Check if popularFront is enabled
				Object popularFrontEnabledFlag = generalConfigMap.get("popularFrontEnabled");
				// Absent means enabled, but a present non-Boolean value, such as the string
				// "true", disables the popular front.
				popularFrontEnabled = popularFrontEnabledFlag == null || (popularFrontEnabledFlag instanceof Boolean && (Boolean)popularFrontEnabledFlag);

				// Check if forYouFront is enabled
				Object forYouFrontEnabledFlag = generalConfigMap.get("forYouFrontEnabled");
				// The following front and topic flags take the opposite default: absent or
				// non-Boolean means false.
				forYouFrontEnabled = forYouFrontEnabledFlag != null && (forYouFrontEnabledFlag instanceof Boolean && (Boolean)forYouFrontEnabledFlag);

				// Check if follow topics is enabled
				Object followTopicsEnabledFlag = generalConfigMap.get("followTopicsEnabled");
				followTopicsEnabled = followTopicsEnabledFlag != null && (followTopicsEnabledFlag instanceof Boolean && (Boolean)followTopicsEnabledFlag);

				// Check if featured topic tab is enabled
				Object featuredTopicTabEnabledFlag = generalConfigMap.get("featuredTopicTabEnabled");
				featuredTopicTabEnabled = featuredTopicTabEnabledFlag != null && ((featuredTopicTabEnabledFlag instanceof Boolean && (Boolean)featuredTopicTabEnabledFlag));

                // Check if featured topic article module is enabled
                Object featuredTopicArticleModuleFlag = generalConfigMap.get("featuredTopicArticleModuleEnabled");
                featuredTopicArticleModuleEnabled = featuredTopicArticleModuleFlag != null && ((featuredTopicArticleModuleFlag instanceof Boolean && (Boolean)featuredTopicArticleModuleFlag));

                // These numeric overrides must be Integer values; any other number type throws and
                // fails the whole transform.
                if (generalConfigMap.containsKey("featuredTopicArticleModuleSize")) {
                    featuredTopicArticleModuleSize = (int) generalConfigMap.get("featuredTopicArticleModuleSize");
                }

				if (generalConfigMap.containsKey("numFollowTopicResultsToDisplay")) {
					numFollowTopicResultsToDisplay = (int)generalConfigMap.get("numFollowTopicResultsToDisplay");
				}

				if (generalConfigMap.containsKey("followTopicsAdInterval")) {
					followTopicsAdInterval = (int) generalConfigMap.get("followTopicsAdInterval");
				}

				if (generalConfigMap.containsKey("checkTopicsContentPeriod")) {
					checkTopicsContentPeriod = (int) generalConfigMap.get("checkTopicsContentPeriod");
				}

				if (generalConfigMap.containsKey("articlesBeforeFollowTopicPrompt")) {
					articlesBeforeFollowTopicPrompt = (int) generalConfigMap.get("articlesBeforeFollowTopicPrompt");
				}
				else {
					// -1 distinguishes "not configured" from an explicit 0 in the config.
					articlesBeforeFollowTopicPrompt = -1;
				}

				// Show author's photo?
				followableTopicsUaid = (String)generalConfigMap.get("followableTopicsUaid");
				Object contributorPhoto = generalConfigMap.get("contributorPhotoEnabled");
				// Absent or non-Boolean means no contributor photo.
				contributorPhotoEnabled = contributorPhoto != null && ((contributorPhoto instanceof Boolean && (Boolean)contributorPhoto));

				// Article Plus config
				if (generalConfigMap.get("articlePlus") != null) {
                    // Replaced only when the section is non-null; otherwise articlePlusConfig
                    // keeps its previous value, null on a fresh instance.
                    articlePlusConfig = ContentRetriever.parseJsonEntityFromMap((Map) generalConfigMap.get("articlePlus"), ArticlePlusConfig.class);
                }

				// Story highlights config
				if (generalConfigMap.get("storyHighlights") != null) {
				    storyHighlightsConfig = ContentRetriever.parseJsonEntityFromMap((Map) generalConfigMap.get("storyHighlights"), StoryHighlightsConfig.class);
                }
			}

			// Read from the top-level map, not generalConfig; the result is never null.
			if (map.get("signInPrompt") != null) {
				signInPromptConfig = ContentRetriever.parseJsonEntityFromMap((Map) map.get("signInPrompt"), SignInPromptConfigImpl.class);
			} else {
				signInPromptConfig = new SignInPromptConfigImpl();
			}

			// Adjust configuration
			if (map.containsKey("adjust")) {
				// The whole map is taken as is and must be string-to-string.
				adjustTokens = (Map<String, String>)map.get("adjust");
			}

			// Onetrust Config
			if (map.containsKey("onetrust")){
				Map<String, Object> onetrustConfig = (Map<String, Object>)map.get("onetrust");
				// The parsed flag is also written to the static ConsentService.isOneTrustEnabled,
				// so this changes process-wide state that other instances share. A missing enabled
				// key leaves both unchanged.
				if (onetrustConfig.containsKey("enabled")) {
					this.onetrustEnabled = (Boolean)onetrustConfig.get("enabled");
					ConsentService.isOneTrustEnabled = onetrustEnabled;
				}
				if (onetrustConfig.containsKey("jsUrl")) {
					this.onetrustJsUrl = (String)onetrustConfig.get("jsUrl");
				}
			}

			// Criteo Config
			if (map.containsKey("criteo")) {
				// Stays null unless the top-level criteo section exists.
				this.criteoConfig = ContentRetriever.parseJsonEntityFromMap((Map) map.get("criteo"), CriteoConfig.class);
			}

			if (map.containsKey("morelikethis_recai")) {
                this.moreLikeThisRecAIConfig = ContentRetriever.parseJsonEntityFromMap((Map) map.get("morelikethis_recai"), MoreLikeThisRecAIConfig.class);
            }

			if (map.containsKey("feed_recai")) {
                this.feedRecAiConfig = ContentRetriever.parseJsonEntityFromMap((Map) map.get("feed_recai"), FeedRecAiConfig.class);
            }

			List<Object> allowedDomains = (List<Object>)map.get("allowedExternalUrlArticleDomains");

			if (allowedDomains != null) {
				// Builds an alternation pattern "(a|b|...)" of the allowed domains
				StringBuilder sb = new StringBuilder();
				int len;
				sb.append("(");
				for (Object s : allowedDomains) {
					sb.append(s);
					sb.append("|");
				}
				len = sb.length();
				sb.delete(len - 1, len).append(")");
			}


			//Advertisement Config
			Map<String, Object> adconfigmap = (Map<String, Object>)map.get("adConfiguration");
			if (adconfigmap != null){
				// Stays null when the adConfiguration section is missing.
				adConfiguration = new AdConfigurationImpl().transform(adconfigmap);
			}

			//Environment Config
			Map<String, Map<String, Object>> environmentsMap = (Map<String, Map<String, Object>>)map.get("environments");
			if (environmentsMap != null){
				// A new map is built on each call. Each key string is converted through
				// EnvironmentImpl.determineType, and if two keys resolve to the same type, the one
				// iterated later wins.
				environments = new HashMap<Environment.EnvironmentType, Environment>();
				Set<String> envTypes = environmentsMap.keySet();
				Map<String, Object> environmentTypeMap = null;
				EnvironmentImpl	environment = null;
				for (String envType: envTypes){
					environmentTypeMap = environmentsMap.get(envType);
					environment = new EnvironmentImpl().transform(environmentTypeMap);
					environments.put(EnvironmentImpl.determineType(envType), environment);
				}
			}

			//Location Config
			List<Map<String, Object>> locationsMap = (List<Map<String, Object>>)map.get("locations");

			// The list is built completely before it is assigned, so the field changes in one step
			// and a missing key yields an empty list.
			List<Location> tempLocations = new ArrayList<Location>();
			if (locationsMap!= null){
				for(Map<String, Object> locationMap: locationsMap){
					Location tempLocation = new LocationImpl().transform(locationMap);
					tempLocations.add(tempLocation);
				}
			}

			locations = tempLocations;

			//Alerts Config
			if (map.containsKey("breakingNewsAlertHatEnabled")) {
				breakingNewsAlertHatEnabled = (Boolean)map.get("breakingNewsAlertHatEnabled");
			}
			if (map.containsKey("topStoriesAlertHatEnabled")) {
				topStoriesAlertHatEnabled = (Boolean)map.get("topStoriesAlertHatEnabled");
			}
			if (map.containsKey("sportsAlertHatEnabled")) {
				sportsAlertHatEnabled = (Boolean)map.get("sportsAlertHatEnabled");
			}
			if (map.containsKey("entertainmentAlertHatEnabled")) {
				entertainmentAlertHatEnabled = (Boolean)map.get("entertainmentAlertHatEnabled");
			}
			if (map.containsKey("moneyAlertHatEnabled")) {
				moneyAlertHatEnabled = (Boolean)map.get("moneyAlertHatEnabled");
			}
			if (map.containsKey("techAlertHatEnabled")) {
				techAlertHatEnabled = (Boolean)map.get("techAlertHatEnabled");
			}
			if (map.containsKey("forSubscribersHatEnabled")) {
				forSubscribersHatEnabled = (Boolean)map.get("forSubscribersHatEnabled");
			}

			//Next Video Roadblock Config
			if (map.containsKey("nextVideoRoadblockDuration")) {
				// Must be an Integer; a Long would throw ClassCastException here.
				nextVideoRoadblockDuration = (Integer)map.get("nextVideoRoadblockDuration");
			}

			//Alert Tag Config
			List<Map<String, Object>> alertTagMaps = (List<Map<String, Object>>)map.get("alertTags");

            // LinkedHashMap keeps the tags in array order for callers that iterate them.
            Map<String, AlertTag> tempAlertTags = new LinkedHashMap<String, AlertTag>();
			if (alertTagMaps!= null){
				for(Map<String, Object> alertTagMap: alertTagMaps){
					AlertTag tempAlertTag = new AlertTagImpl().transform(alertTagMap);
					// A repeated pref key replaces the earlier tag's value but keeps the earlier
					// tag's position in iteration order.
					tempAlertTags.put(tempAlertTag.getPrefKey(), tempAlertTag);
				}
			}
			alertTags = tempAlertTags;

			//EnhancedFeedback config
			Map<String, Object> enhancedFeedbackMap = (Map<String, Object>)map.get("enhancedFeedback");
			if ( enhancedFeedbackMap != null){
				// Parsing and the follow-up transform share one try; an InvalidEntityException
				// from either leaves the field null.
				try{
					enhancedFeedbackConfigs = ContentRetriever.parseJsonEntityFromMap(enhancedFeedbackMap, EnhancedFeedbackConfigImpl.class);
					enhancedFeedbackConfigs.transform();
				}catch (InvalidEntityException e){
					enhancedFeedbackConfigs = null;
				}
			}else{
				enhancedFeedbackConfigs = new EnhancedFeedbackConfigImpl();
			}

			//Parsely config
			Map<String, Object> parselyMap = (Map<String, Object>)map.get("parsely");
			if (parselyMap!= null){
				Object parselyEnable = parselyMap.get("enabled");
				// The section exists but only its Boolean enabled value counts; every other case
				// means disabled.
				parselyEnabled = parselyEnable != null && ((parselyEnable instanceof Boolean && (Boolean)parselyEnable));
			}else{
				parselyEnabled = false;
			}

			// Receives null when content_api_features is absent; the factory's result is stored as
			// is.
			this.contentApiFeatures = ContentApiFeaturesImpl.fromConfig((Map<String, Object>)map.get("content_api_features"));

			// default home config
			List<Map<String, Object>> hsMaps = (List<Map<String, Object>>)map.get("defaultHome");
			// The list is only replaced when defaultHome exists, so a missing key keeps the
			// previous or default empty list.
			if (hsMaps != null) {
				List<DefaultHomeOption> temp = new ArrayList<>();
				for(Map<String, Object> homeMap: hsMaps) {
					temp.add(DefaultHomeOption.fromConfig(homeMap));
				}
				defaultHomeOptions = temp;
			}

            //OpinionLabelling config
			Map<String, Object> opinionMap = (Map<String, Object>)map.get("opinion_labeling");
			if (opinionMap!= null){
				Object opinionEnable = opinionMap.get("enabled");
				// The same pattern repeats for the following sections: a sub-map with an enabled
				// entry that must be Boolean true, and false otherwise.
				opinionLabelEnabled = opinionEnable != null && ((opinionEnable instanceof Boolean && (Boolean)opinionEnable));
			}else{
				opinionLabelEnabled = false;
			}

            //Enhanced User Feedback config
            Map<String, Object> enhancedUserFeedbackMap = (Map<String, Object>)map.get("enhancedUserFeedback");
            if (enhancedUserFeedbackMap != null){
                Object enhancedUserFBEnable = enhancedUserFeedbackMap.get("enabled");
                enhancedUserFeedbackEnabled = enhancedUserFBEnable != null && ((enhancedUserFBEnable instanceof Boolean && (Boolean)enhancedUserFBEnable));
            }else{
                enhancedUserFeedbackEnabled = false;
            }

            //Event Share  config
            Map<String, Object> eventShareMap = (Map<String, Object>)map.get("eventShareEnabled");
            // The eventShareEnabled key holds a sub-map here, not a boolean; its enabled entry
            // decides.
            if (eventShareMap != null){
                Object eventShareEnable = eventShareMap.get("enabled");
                eventShareEnabled = eventShareEnable != null && ((eventShareEnable instanceof Boolean && (Boolean)eventShareEnable));
            }else{
                eventShareEnabled = false;
            }

            //Hide Ads  config
            Map<String, Object> hideAdsMap = (Map<String, Object>)map.get("hideAds");
			if (hideAdsMap != null){
				Object hideAdsEnable = hideAdsMap.get("enabled");
				hideAdsEnabled = hideAdsEnable != null && ((hideAdsEnable instanceof Boolean && (Boolean)hideAdsEnable));
			}else{
				hideAdsEnabled = false;
			}
			//FrontModule config
			Map<String, Object> frontModulesMap = (Map<String, Object>)map.get("frontModulesConfigurations");
			if (frontModulesMap != null){
				// On any InvalidEntityException the config falls back to an empty instance rather
				// than null, which the caught-up scan below needs.
				try{
					frontModulesConfigs = ContentRetriever.parseJsonEntityFromMap(frontModulesMap, FrontModulesConfigsImpl.class);
					frontModulesConfigs.transform();
				}catch (InvalidEntityException e){
					frontModulesConfigs = new FrontModulesConfigsImpl();
				}
			}else{
				frontModulesConfigs = new FrontModulesConfigsImpl();
			}

			// Stops at the first single-column front that reports caught-up; if none do, the flag
			// keeps its current value.
			Map<String, FrontConfig> frontConfigs = getFrontConfigsByColumnCount(1);
			for(FrontConfig frontConfig : frontConfigs.values()) {
                if(frontConfig.getIsCaughtUpConfigured()) {
                	isCaughtUpConfiguredSingleColumn=true;
                    break;
                }
            }

			Map<String, Object> searchConfigMap = (Map<String, Object>)map.get("searchConfig");
			if (searchConfigMap != null){
                // Here a failed parse gives null, while a missing section gives an empty default;
                // callers must handle both.
                try{
                    searchConfig = ContentRetriever.parseJsonEntityFromMap(searchConfigMap, SearchConfigImpl.class);
                    searchConfig.transform();
                }catch (InvalidEntityException e){
                	searchConfig = null;
                }
            }else{
            	searchConfig = new SearchConfigImpl();
            }

            // Suggested Topics
            Map<String, Object> suggestedTopicsMap = (Map<String, Object>)map.get("suggestedTopicsConfig");
            // Stays null unless the section exists.
            if(suggestedTopicsMap != null) {
                suggestedTopicsConfig = ContentRetriever.parseJsonEntityFromMap(suggestedTopicsMap, SuggestedTopicsConfigImpl.class);
            }

			//Forced Update config
			Map<String, Object> forceUpdatemap = (Map<String, Object>)map.get("forceUpgradeConfiguration");
			if ( forceUpdatemap != null){
				// Parsing sits outside the inner try; only a failure of transform resets the field
				// to null.
				forceUpdateConfig = ContentRetriever.parseJsonEntityFromMap(forceUpdatemap, ForceUpgradeConfigImpl.class);
				try{
					forceUpdateConfig.transform();	
				}catch (InvalidEntityException e){
					forceUpdateConfig = null;
				}
			}

			Map<String, Object> reviewPromptMap = (Map<String, Object>)map.get("appReviewPrompt");
			if ( reviewPromptMap != null){
				// Never null after this step: parsed when present, an empty default otherwise.
				appReviewConfig = ContentRetriever.parseJsonEntityFromMap(reviewPromptMap, AppReviewConfigImpl.class);
			}else{
				appReviewConfig = new AppReviewConfigImpl();
			}

            // Fronts auto refresh config
            Map<String, Object> frontsAutoRefreshMap = (Map<String, Object>)map.get("frontsAutoRefreshTimeInMinute");
            if(frontsAutoRefreshMap != null) {
            	// Stays null unless the section exists; when it exists, transform runs right after
            	// parsing.
            	frontAutoRefreshConfig = ContentRetriever.parseJsonEntityFromMap(frontsAutoRefreshMap, FrontAutoRefreshConfigImpl.class);
            	frontAutoRefreshConfig.transform();
            }
		}catch (ClassCastException e){
			// The original ClassCastException is kept as the cause.
			throw new InvalidEntityException("Element is wrong type", e);
		}


		// Reached only when the try block finished without an exception.
		Map<String, Object> iapMap = (Map<String, Object>)map.get("inAppPurchase");

		if (iapMap != null) {
			inAppPurchaseConfig = ContentRetriever.parseJsonEntityFromMap(iapMap, InAppPurchaseConfig.class);
			inAppPurchaseConfig.transform();

            ArrayList<IabSku> adFreeSkus = new ArrayList<>();
            ArrayList<IabSku> puzzleSkus = new ArrayList<>();

			for (InAppPurchaseConfig.Product p : inAppPurchaseConfig.getProducts()) {
				// A product with an empty subscription id adds nothing to any list.
				if (p.getSubscriptionProductId().isEmpty()) {
					continue;
				}
                // One product can produce up to three separate SKU objects, one per flag. A
                // product with both digital access and ad-free mode set adds one SKU to accessSkus
                // and another to the ad_free list, both using the same product id.
                if (p.getDigitalAccess()) {
					IabSkuImpl iab = new IabSkuImpl();
					iab.setPurchaseable(true);
					iab.setSku(p.getSubscriptionProductId());
					// The retarget flag picks the category for each SKU built from this product;
					// all other SKU fields are copied from the product.
					if (p.getRetarget()) {
						iab.setCategory(IabCategory.RETARGET);
					}
					else {
						iab.setCategory(IabCategory.GENERAL);
					}
					iab.setCancelText(p.getCancelText());
					iab.setPromoText(p.getSubscriptionSubHeader());
					iab.setTitle(p.getSubscribeButtonText());
					// Appended to the field's existing list.
					accessSkus.add(iab);
                }

                if (p.getAdFreeMode()) {
                    IabSkuImpl iab = new IabSkuImpl();
                    iab.setPurchaseable(true);
                    iab.setSku(p.getSubscriptionProductId());
                    if (p.getRetarget()) {
                        iab.setCategory(IabCategory.RETARGET);
                    }
                    else {
                        iab.setCategory(IabCategory.GENERAL);
                    }
                    iab.setCancelText(p.getCancelText());
                    iab.setPromoText(p.getSubscriptionSubHeader());
                    iab.setTitle(p.getSubscribeButtonText());
                    adFreeSkus.add(iab);
                }

                if (p.getPuzzle()) {
                    IabSkuImpl iab = new IabSkuImpl();
                    iab.setPurchaseable(true);
                    iab.setSku(p.getSubscriptionProductId());
                    if (p.getRetarget()) {
                        iab.setCategory(IabCategory.RETARGET);
                    }
                    else {
                        iab.setCategory(IabCategory.GENERAL);
                    }
                    iab.setCancelText(p.getCancelText());
                    iab.setPromoText(p.getSubscriptionSubHeader());
                    iab.setTitle(p.getSubscribeButtonText());
                    puzzleSkus.add(iab);
                }
			}

            // Both keys are put even when their lists are empty, so with inAppPurchase present
            // "ad_free" always exists in featureSkus.
            featureSkus.put("ad_free", adFreeSkus);
            featureSkus.put("puzzle", puzzleSkus);
		}

		Map<String, Object> fireflyMap = (Map<String, Object>)map.get("firefly");
		if (fireflyMap != null) {
			// Parsing and transform run without a local catch; a present firefly section marks the
			// feature as configured.
			this.fireFlyConfig = ContentRetriever.parseJsonEntityFromMap(fireflyMap, FireflyConfigImpl.class);
			this.fireFlyConfig.transform();
			this.fireflyConfigured = true;
		} else {
			// The absent-section default is explicitly marked as registration disabled.
			this.fireFlyConfig = new FireflyConfigImpl();
			this.fireFlyConfig.setRegistrationEnabled(false);
			this.fireflyConfigured = false;
		}

        // Without feature SKUs the access SKUs serve as the ad-free SKUs
        if (featureSkus.isEmpty() && adFreeEnabled && !fireflyConfigured && accessSkus != null) {
            // This condition can only hold when inAppPurchase was absent, since that block always
            // fills both keys. The access list moves under "ad_free", and accessSkus gets a fresh
            // empty list so the same objects are not exposed twice.
            featureSkus.put("ad_free", accessSkus);
            accessSkus = new ArrayList<>();
        }

        // Traced cases: inAppPurchase present gives true, even with an empty list. inAppPurchase
        // absent with adFreeEnabled true and no firefly gives true through the move above.
        // inAppPurchase absent with firefly configured gives false.
        boolean gotAdFreeSku = featureSkus != null && featureSkus.get("ad_free") != null;

        // Requires both the generalConfig flag and the ad_free entry.
        this.adFreeConfigured = adFreeEnabled && gotAdFreeSku;

		List<Map<String, Object>> moduleMaps = (List<Map<String, Object>>)map.get("personalizedModules");
		// Built into a local list and assigned only when the key exists; otherwise the field keeps
		// its previous value, null on a fresh instance.
		if (moduleMaps != null) {
			List<PersonalizedModuleConfig> localPctConfig = new ArrayList<>();
			for(Map<String, Object> aMap: moduleMaps) {
				PersonalizedModuleConfig config = new PersonalizedModuleConfigImpl().transform(aMap);
				localPctConfig.add(config);
			}
			personalizedModuleConfigs = localPctConfig;
		}
		List<Map<String, Object>> followableTopicsMaps = (List<Map<String, Object>>)map.get("followableTopics");
		// Same pattern as personalizedModules. The resulting list is what
		// getFollowableTopicsConfigById searches.
		if (followableTopicsMaps != null) {
			List<FollowableTopicConfig> localPctConfig = new ArrayList<>();
			for(Map<String, Object> aMap: followableTopicsMaps) {
				FollowableTopicConfig config = new FollowableTopicConfigImpl().transform(aMap);
				localPctConfig.add(config);
			}
			followableTopicConfigs = localPctConfig;
		}
		// Returns the receiver itself.
		return this;
	}
	
	private List<IabSku> parseSkuList(List<Object> list, boolean check){
		List<IabSku> skuList = new ArrayList<>();
		if (list != null){

			try{
				for (Map<String, Object> obj: (List<Map<String, Object>>) (List) list){
					IabSku product = new IabSkuImpl().transform(obj);
					if (!check && product.getPurchaseable()){
						skuList.add(product);
					}
				}
			}catch (ClassCastException e){
				return null;
			}
		}
		return skuList;
	}

    /**
     * Reads a string from the application's manifest meta-data bundle. The literal "n/a" is
     * treated the same as a missing value and yields null. If the package lookup throws
     * NameNotFoundException, the stack trace is printed and null is returned.
     */
    private String getMetaData(Context  context, String key){
        String metadata = null;
        try{
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String value = bundle.getString(key);
            if(value != null && !value.equals("n/a")){
                metadata = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metadata;
    }

    /**
     * Either the generalConfig recAiBaseUrl or the built-in pattern with its %s placeholder; null
     * when generalConfig was missing.
     */
    @Override
    public String getRecAiBaseUrl() {
        return this.recAiBaseUrl;
    }

}
