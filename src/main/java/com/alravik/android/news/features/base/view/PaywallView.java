/*
 * Shows a subscription or registration prompt over article content and reports its first on-screen
 * appearance to analytics. The nested Mapper combines the remote FireflyConfig, the optional Atoms
 * copy modules, bundled string resources and the user's login and subscription state into a
 * ViewModel of HTML-parsed text, flags and paddings. setData hands that model to the data binding
 * that fills the inflated layout, and setInteractionHandler passes the click callbacks to the same
 * binding. The impression is checked both by a scroll listener and in onMeasure, and whichever
 * first finds the view visible sets cursesIveBeenSpotted so the report is sent once. Both paths
 * read the bound model, so setData has to run before the view is measured or scrolled into view.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.news.R;
import com.alravik.android.news.databinding.PaywallViewBinding;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.Html;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsExpression;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsModule;
import com.alravik.android.subscriptions.SubscriptionManager;

public class PaywallView extends FrameLayout {
    /**
     * Inflated in init and attached to this view; public so callers can reach the layout's child
     * views and its bound model.
     */
    public PaywallViewBinding binding;
    // Set once the paywall impression has been reported
    private boolean cursesIveBeenSpotted = false;
    public static final String ANALYTICS_FROM_SETTINGS = "settings";
    public static final String ANALYTICS_FROM_APPENDED = "freearticlepromocard";
    public static final String ANALYTICS_FROM_MENU = "freearticlemenuitem";
    public static final String ANALYTICS_FROM_NAVIGATION = "navigationdrawer";
    public static final String ANALYTICS_FROM_BLOCKING = "articlesnippet";
    public static final String ANALYTICS_FROM_HEAR_STORY = "hearthisstory";
    public static final String ANALYTICS_FROM_METER_TOAST = "metertoast";
    public static final String ANALYTICS_FROM_RETARGET_DIALOG = "abandondialog";
    public static final int MAX_HIDDEN_PARAGRAPH_CHAR_LIMIT = 100;
    private final static String[] numbers = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    /**
     * Default analytics keys and query parameters copied into every new ViewModel; the Mapper
     * never changes them, so callers override them on the model if needed.
     */
    public static final String ANALYTICS_REGISTER_CREATE_ACCOUNT = "createaccountlink|articlesnippet";
    public static final String ANALYTICS_REGISTER_SIGN_IN = "signinlink|articlesnippet";
    public static final String GUP_QSPS_REGISTRATION = "utm_campaign=moreArticles&utm_medium=inApp&utm_source=appRoadblock";
    /**
     * Only read by the impression reporting, in its final branch.
     */
    public boolean isBlocker = false;

    /**
     * Plain holder read by the data-binding layout. The CharSequence fields hold spans produced by
     * Html.fromHtml. Which group of fields is filled depends on the branch Mapper takes: premium,
     * registration-required or metered. Fields of the other groups stay null.
     */
    public static class ViewModel {
        public CharSequence title;
        public CharSequence body;
        public CharSequence subscribe;
        public CharSequence signin;
        public CharSequence registerTitle;
        public CharSequence registerBody;
        public CharSequence registerButton;
        public CharSequence registerSignin;
        public CharSequence premiumTitle;
        public CharSequence premiumBody;
        public CharSequence premiumSubscribe;
        public CharSequence premiumSubtitle;
        public CharSequence premiumSignin;
        public CharSequence registerRequiredTitle;
        public CharSequence registerRequiredSignUp;
        public CharSequence registerRequiredSignIn;

        public boolean isSignInPromptVisible = false;
        public boolean isPremium = false;
        public boolean isAppended = false;
        public boolean registerForMoreVisible = false;
        public boolean isRegistrationRequired = false;
        public String registerCreateAccountAnalyticsKey = ANALYTICS_REGISTER_CREATE_ACCOUNT;
        public String registerSignInAnalyticsKey = ANALYTICS_REGISTER_SIGN_IN;
        public String registerGupQsps = GUP_QSPS_REGISTRATION;
        public boolean isLoggedIn = false;
        public boolean isSubscribed = false;
        public String analyticsKey = "";
        public boolean isPopupNeeded = false;
        public String screenName = "";
        public String roadblockName = "";
        /**
         * Stays "default" unless Mapper copies the caller's entry point in.
         */
        public String entryPoint = "default";
        public boolean isPaywallEnabled = false;
        /**
         * Pixel sizes, truncated to int from Resources.getDimension by the Mapper.
         */
        public int verticalPadding;
        public int titleHorizantalPadding;
        public int bodyHorizontalPadding;
        public boolean isModalPaywall;

        public static class Mapper {
            @NonNull
            public static ViewModel map(FireflyConfig config, boolean isLoggedIn, String analyticsKey, boolean isAppended, boolean isPremium,
                                        boolean isRegistrationRequired, boolean isRegistrationBypassed, Context context, String entryPoint) {
                // Convenience overload for callers without subscription details. It passes false
                // for isSubscribed, isSubscribedButNotRegistered, isPopupNeeded and isBlocker, so
                // premium requests always get premium copy and the sign-in prompt depends on
                // isLoggedIn alone.
                return map(config, isLoggedIn, false, false, analyticsKey, false, isAppended, false, isPremium, isRegistrationRequired, isRegistrationBypassed, context, entryPoint);
            }

            /**
             * Builds the model in three exclusive branches. Premium content gets premium copy, or
             * a registration prompt for a subscriber who has not registered. Otherwise an
             * anonymous non-subscriber gets the registration-required prompt when it is requested.
             * Everyone else gets the metered prompt, with an optional "register for more" offer.
             * The common flags and paddings are then set for all three branches.
             */
            @NonNull
            public static ViewModel map(FireflyConfig config, boolean isLoggedIn, boolean isSubscribed, boolean isSubscribedButNotRegistered, String analyticsKey, boolean isPopupNeeded, boolean isAppended, boolean isBlocker, boolean isPremium,
                                        boolean isRegistrationRequired, boolean isRegistrationBypassed, Context context, String entryPoint) {
                ViewModel model = new ViewModel();
                // Retarget eligibility picks the "retarget" Atoms expression and the ReTarget
                // config strings over the default ones in both the premium and the metered
                // branches.
                boolean isEligibleForRetarget = SubscriptionManager.isEligibleForRetarget(context);
                boolean isAtomsEnabled = ApplicationConfiguration.getAppConfig(context).isAtomsEnabled();
                model.isLoggedIn = isLoggedIn;
                model.isSubscribed = isSubscribed;
                // The sign-in prompt is shown only to users who are neither logged in nor
                // subscribed.
                model.isSignInPromptVisible = !isLoggedIn && !isSubscribed;
                // A registration requirement applies only to anonymous non-subscribers; a
                // logged-in user or a subscriber never gets it, whatever the caller passes.
                model.isRegistrationRequired = !isSubscribed && !isLoggedIn && isRegistrationRequired;
                model.isAppended = isAppended;
                model.entryPoint = entryPoint;

                if (isPremium) {
                    // Only the case of not subscribed but flagged as subscribed-but-not-registered
                    // falls through to the registration prompt below; a subscriber always sees
                    // premium copy.
                    if (isSubscribed || !isSubscribedButNotRegistered) {
                        AtomsModule module = AtomsConfiguration.INSTANCE.getModules().get("paywall-premium");
                        String title;
                        String subtitle;
                        String body;
                        String subscribe;
                        String signin;

                        // Atoms copy takes precedence when Atoms is enabled and the
                        // "paywall-premium" module exists; otherwise the config strings are used.
                        if (isAtomsEnabled && module != null) {
                            AtomsExpression atomsExpression = module.getExpressions().get(isEligibleForRetarget ? "retarget" : "default");
                            title = atomsExpression.getHeader();
                            subtitle = atomsExpression.getSubheader();
                            body = atomsExpression.getBody();
                            subscribe = atomsExpression.getPositiveButton();
                            signin = atomsExpression.getSignin();
                        } else {
                            title = isEligibleForRetarget ? config.getReTargetPremiumPaywallTextTitle() : config.getPremiumPaywallTextTitle();
                            subtitle = config.getPremiumPaywallTextSubtitle();
                            body = config.getPremiumPaywallTextBody();
                            subscribe = isEligibleForRetarget ? config.getReTargetPremiumPaywallTextSubscribe() : config.getPremiumPaywallTextSubscribe();
                            signin = config.getPremiumPaywallTextSignIn();
                        }

                        // Shown in place of the sign-in text when the user is already logged in
                        // (see premiumSignin below).
                        String premiumSignin = context.getString(R.string.premiumPaywallTextSwitchAccounts);

                        // Bundled strings replace the copy only when title, body, subscribe and
                        // signin are all empty. A subtitle alone does not count, and a partly
                        // filled set is kept as it is, empty fields included.
                        if (title.isEmpty() && body.isEmpty() && subscribe.isEmpty() && signin.isEmpty()) {
                            title = context.getString(R.string.premiumPaywallTextTitle);
                            subtitle = context.getString(R.string.premiumPaywallTextSubtitle);
                            body = context.getString(R.string.premiumPaywallTextBody);
                            subscribe = context.getString(R.string.premiumPaywallTextSubscribe);
                            signin = context.getString(R.string.premiumPaywallTextSignIn);
                        }

                        model.isPremium = true;
                        model.premiumSubtitle = Html.fromHtml(subtitle, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        // Appended cards always take the config's appended premium title, even
                        // when the Atoms title was chosen above.
                        model.premiumTitle = Html.fromHtml(isAppended ? config.getPremiumPaywallTextTitleAppended() : title, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.premiumBody = Html.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.premiumSubscribe = Html.fromHtml(subscribe, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.premiumSignin = Html.fromHtml(isLoggedIn ? premiumSignin : signin, HtmlCompat.FROM_HTML_MODE_COMPACT);
                    } else {
                        // A subscriber who has not registered is asked to register, using bundled
                        // strings only; isPremium is cleared so the layout shows the
                        // registration-required group instead of the premium one.
                        String signin = context.getString(R.string.registerRequiredSignUp);
                        String signup = context.getString(R.string.registerRequiredSignIn);
                        model.isPremium = false;
                        model.isRegistrationRequired = true;
                        model.registerForMoreVisible = false;

                        model.registerRequiredTitle = Html.fromHtml(context.getString(R.string.premiumSubscribedButNotRegisteredTitle), HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.registerRequiredSignIn = Html.fromHtml(signin, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.registerRequiredSignUp = Html.fromHtml(signup, HtmlCompat.FROM_HTML_MODE_COMPACT);
                    }
                } else {
                    // Registration-required prompt: each config string that is empty falls back on
                    // its own to the bundled string of the same purpose.
                    if (model.isRegistrationRequired) {
                        String title = config.getRegisterRequiredTitle();
                        String signin = config.getRegisterRequiredSignUp();
                        String signup = config.getRegisterRequiredSignIn();

                        if (title.isEmpty()) {
                            title = context.getString(R.string.registerRequiredTitle);
                        }

                        if (signin.isEmpty()) {
                            signin = context.getString(R.string.registerRequiredSignUp);
                        }

                        if (signup.isEmpty()) {
                            signup = context.getString(R.string.registerRequiredSignIn);
                        }

                        model.registerRequiredTitle = Html.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.registerRequiredSignIn = Html.fromHtml(signin, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        model.registerRequiredSignUp = Html.fromHtml(signup, HtmlCompat.FROM_HTML_MODE_COMPACT);
                    } else {
                        // Metered prompt. The copy source is tried in order: the inline Atoms
                        // module (appended cards only), then the blocker Atoms module, then config
                        // strings.
                        model.isPremium = false;
                        AtomsModule inlineModule = AtomsConfiguration.INSTANCE.getModules().get("paywall-inline");
                        AtomsModule blockerModule = AtomsConfiguration.INSTANCE.getModules().get("paywall");

                        if (isAtomsEnabled && isAppended && inlineModule != null) {
                            AtomsExpression expression = inlineModule.getExpressions().get(isEligibleForRetarget ? "retarget" : "default");
                            model.title = Html.fromHtml(expression.getHeader(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.body = Html.fromHtml(expression.getBody(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.subscribe = Html.fromHtml(expression.getPositiveButton(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.signin = Html.fromHtml(expression.getSignin(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                        } else if (isAtomsEnabled && blockerModule != null) {
                            AtomsExpression expression = blockerModule.getExpressions().get(isEligibleForRetarget ? "retarget" : "default");
                            model.title = Html.fromHtml(expression.getHeader(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.body = Html.fromHtml(expression.getBody(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.subscribe = Html.fromHtml(expression.getPositiveButton(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.signin = Html.fromHtml(expression.getSignin(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                        } else {
                            // Config title is one of four keys, picked by appended versus blocker
                            // and retarget versus default.
                            model.title = Html.fromHtml(isAppended ? (isEligibleForRetarget ? config.getReTargetPaywallTextTitleAppended() : config.getPaywallTextTitleAppended())
                                    : (isEligibleForRetarget ? config.getReTargetPaywallTextTitle() : config.getPaywallTextTitle()), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.body = Html.fromHtml(config.getPaywallTextBody(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.subscribe = Html.fromHtml(isEligibleForRetarget ? config.getReTargetpaywallTextSubscribe() : config.getPaywallTextSubscribe(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.signin = Html.fromHtml(config.getPaywallTextSignIn(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                        }

                        // The "register for more" offer appears only when registration grants
                        // extra views (count above zero) and registration has not been bypassed.
                        int count = config.getRegistrationMeteredContentViewCount();

                        if (count > 0 && !isRegistrationBypassed) {
                            // Even when the offer's texts are built, it is marked visible only for
                            // users who see the sign-in prompt.
                            model.registerForMoreVisible = model.isSignInPromptVisible;
                            AtomsModule registrationModule = AtomsConfiguration.INSTANCE.getModules().get("paywall-registration");
                            String standardTitle;
                            String standardBody;
                            String standardButton;
                            String standardSignin;

                            if (isAtomsEnabled && registrationModule != null) {
                                // The registration module has no retarget variant; only its
                                // "default" expression is read.
                                AtomsExpression atomsExpression = registrationModule.getExpressions().get("default");
                                standardTitle = atomsExpression.getHeader();
                                standardBody = atomsExpression.getBody();
                                standardButton = atomsExpression.getPositiveButton();
                                standardSignin = atomsExpression.getSignin();
                            } else {
                                standardTitle = config.getRegisterPaywallTextTitle();
                                standardBody = config.getRegisterPaywallTextBody();
                                standardButton = config.getRegisterPaywallTextAction();
                                standardSignin = config.getRegisterPaywallTextSignIn();
                            }

                            // Total views after registering, e.g. 3 extra registration views plus
                            // a metered maximum of 5 gives 8 in the body text.
                            int meteredAmount = count + config.getMaxMeteredContentViewCount();

                            if (standardTitle.isEmpty()) {
                                // The format gets the count and a singular or plural noun, e.g.
                                // count 1 gives "article" and count 2 gives "articles".
                                standardTitle = String.format(context.getString(R.string.registerPaywallTextTitle), count, (count > 1 ? "articles" : "article"));
                            }

                            if (standardBody.isEmpty()) {
                                standardBody = String.format(context.getString(R.string.registerPaywallTextBody), meteredAmount, (meteredAmount > 1 ? "articles" : "article"));
                            }

                            if (standardButton.isEmpty()) {
                                standardButton = context.getString(R.string.registerPaywallTextAction);
                            }

                            if (standardSignin.isEmpty()) {
                                standardSignin = context.getString(R.string.registerPaywallTextSignIn);
                            }

                            model.registerTitle = Html.fromHtml(standardTitle, HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.registerBody = Html.fromHtml(standardBody, HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.registerButton = Html.fromHtml(standardButton, HtmlCompat.FROM_HTML_MODE_COMPACT);
                            model.registerSignin = Html.fromHtml(standardSignin, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        } else {
                            // Marks the prompt as the plain inline roadblock; with the
                            // registration offer, roadblockName stays empty.
                            model.roadblockName = "inline";
                        }

                        // Guarantees a sign-in label when the Atoms or config source gave null or
                        // blank text.
                        if (model.signin == null || model.signin.toString().trim().isEmpty()) {
                            model.signin = context.getString(R.string.registerPaywallTextSignIn);
                        }
                    }
                }
                // The remaining assignments run for every branch.
                model.analyticsKey = analyticsKey;
                model.isPopupNeeded = isPopupNeeded;

                // Enabled when Firefly is on, the paywall type is not NONE, and the user is not
                // both logged in and subscribed.
                model.isPaywallEnabled = !config.isFireflyDisabled() && config.getPaywallType() != FireflyConfig.PayWallType.NONE &&(!isLoggedIn || !isSubscribed);
                // Appended cards are never modal; blockers are modal only when the config turns it
                // on.
                model.isModalPaywall = !isAppended && config.isPremiumPaywallBlockerModalEnabled();

                Resources resources = context.getResources();

                // Three vertical paddings: modal premium, other modal, and non-modal.
                if(model.isModalPaywall) {
                    if(model.isPremium) {
                        model.verticalPadding = (int)resources.getDimension(R.dimen.paywall_modal_padding_v);
                    } else {
                        model.verticalPadding = (int)resources.getDimension(R.dimen.paywall_modal_combined_padding_v);
                    }
                } else {
                    model.verticalPadding = (int)resources.getDimension(R.dimen.paywall_padding_v);
                }

                model.titleHorizantalPadding = (int)resources.getDimension(R.dimen.paywall_title_padding_h);
                model.bodyHorizontalPadding = (int)resources.getDimension(R.dimen.paywall_body_padding_h);

                return model;
            }
        }
    }

    /**
     * Bound into the layout; the analytics key, entry point and roadblock name arguments come from
     * the bound ViewModel.
     */
    public interface InteractionHandler {
        void onCreateAccountClicked(String analyticsKey, String entryPoint, String roadblockName);

        void onSignInClicked(String analyticsKey, String entryPoint);

        void onSubscribeClicked(String analyticsKey, boolean isPremium, String entryPoint, String analyticsFrom, String roadblockName);
    }

    /**
     * Adds a close callback for prompts that can be dismissed.
     */
    public interface CloseableInteractionHandler extends InteractionHandler {
        void onCloseClicked(String entryPoint, String roadblockName);
    }

    /**
     * Every constructor ends in init, so the binding exists as soon as construction returns.
     */
    public PaywallView(Context context) {
        super(context);
        init();
    }

    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaywallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PaywallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout into this view, sets default full-width, wrap-content params, and
     * registers the scroll listener that reports the impression.
     */
    private void init() {
        binding = PaywallViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewTreeObserver observer = getViewTreeObserver();

        // The listener is added only while the observer is alive; otherwise only the onMeasure
        // check can report the impression.
        if (observer.isAlive()) {
            observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // getGlobalVisibleRect returns true once any part of the view is on screen;
                    // visibleRect only receives its output.
                    if (!cursesIveBeenSpotted && getGlobalVisibleRect(visibleRect)) {
                        // Removes itself after the first report so later scrolls do no further
                        // work.
                        getViewTreeObserver().removeOnScrollChangedListener(this);
                        cursesIveBeenSpotted = true;

                        // Promotion label: "subscribelink", with "|premium" added for premium
                        // prompts.
                        String from = "subscribelink";
                        if (binding.getPaywallViewModel().isPremium) {
                            from = "subscribelink|premium";
                        }

                        // The screen name is both sent to analytics and stored in the model, with
                        // a separate name when the register-for-more offer is shown.
                        if (binding.getPaywallViewModel().registerForMoreVisible) {
                            AnalyticsUtility.setScreenName("subscribe_create_prompt");
                            binding.getPaywallViewModel().screenName = "subscribe_create_prompt";
                        } else {
                            AnalyticsUtility.setScreenName("subscribe_prompt");
                            binding.getPaywallViewModel().screenName = "subscribe_prompt";
                        }

                        // One roadblock event per impression, chosen in order: premium, then
                        // inline when registration is not required, then register.
                        if (binding.getPaywallViewModel().isPremium) {
                            AnalyticsUtility.gaRoadblockPremium(getContext());
                        } else if (!binding.getPaywallViewModel().isRegistrationRequired) {
                            AnalyticsUtility.gaRoadblockInline(getContext());
                        } else if(binding.getPaywallViewModel().isRegistrationRequired || ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig().isRegistrationRequiredEnabled()){
                            AnalyticsUtility.gaRoadblockRegister(getContext());
                        } else {
                            if(isBlocker) {
                                AnalyticsUtility.gaRoadblockMetered(getContext());
                            }
                        }

                        // Sends the promotion impression with the current SKU, the label chosen
                        // above and the model's analytics key.
                        AnalyticsUtility.gaPromotionImpression(getContext(), SubscriptionManager.getCurrentSku(getContext()), from, binding.getPaywallViewModel().analyticsKey);
                    }
                }
            });
        }
    }

    /**
     * Has to be called before the view is measured, since both impression checks read this model.
     */
    public void setData(ViewModel viewModel) {
        binding.setPaywallViewModel(viewModel);
    }

    /**
     * Changes the existing model in place and sets it again so the binding refreshes its
     * expressions; setData must have been called first.
     */
    public void updateData(boolean isLoggedIn, boolean isSubscribed) {
        ViewModel model = binding.getPaywallViewModel();
        model.isLoggedIn = isLoggedIn;
        model.isSubscribed = isSubscribed;

        binding.setPaywallViewModel(model);
    }

    public void setInteractionHandler(InteractionHandler handler) {
        binding.setInteractionHandler(handler);
    }

    /**
     * Static, so all instances share it as scratch space for getGlobalVisibleRect; its contents
     * are never read here.
     */
    private static Rect visibleRect = new Rect();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Covers a view that is already visible when it is laid out, with no scroll. Whichever of
        // this check and the scroll listener runs first sets the flag, so the impression is
        // reported once per view.
        if (!cursesIveBeenSpotted && getGlobalVisibleRect(visibleRect)) {
            cursesIveBeenSpotted = true;
            String from = "subscribelink";

            if (binding.getPaywallViewModel().isPremium) {
                from = "subscribelink|premium";
            }

            if (binding.getPaywallViewModel().registerForMoreVisible) {
                AnalyticsUtility.setScreenName("subscribe_create_prompt");
                binding.getPaywallViewModel().screenName = "subscribe_create_prompt";
            } else {
                AnalyticsUtility.setScreenName("subscribe_prompt");
                binding.getPaywallViewModel().screenName = "subscribe_prompt";
            }

            if (binding.getPaywallViewModel().isPremium) {
                AnalyticsUtility.gaRoadblockPremium(getContext());
            } else if (!binding.getPaywallViewModel().isRegistrationRequired) {
                AnalyticsUtility.gaRoadblockInline(getContext());
            } else if(binding.getPaywallViewModel().isRegistrationRequired || ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig().isRegistrationRequiredEnabled()){
                AnalyticsUtility.gaRoadblockRegister(getContext());
            } else {
                if(isBlocker) {
                    AnalyticsUtility.gaRoadblockMetered(getContext());
                }
            }

            AnalyticsUtility.gaPromotionImpression(getContext(), SubscriptionManager.getCurrentSku(getContext()), from, binding.getPaywallViewModel().analyticsKey);
        }

        // Measuring always goes ahead, whether or not an impression was reported.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
