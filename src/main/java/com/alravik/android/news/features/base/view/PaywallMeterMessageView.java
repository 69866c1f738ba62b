/*
 * A frame layout that shows the paywall meter toast: an info message, a subscribe-or-register
 * button and a close button shown only when the toast is sticky. Each show method takes its info
 * text from the "meter-toast" Atoms module when Atoms is enabled and that module exists, and from
 * the Firefly config otherwise. It then runs the shared button-label logic. The label logic and
 * the subscribe click handler test the same register condition, so the button's text and its
 * action match. Clicks do nothing until setInteractionHandler attaches the listeners.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.news.R;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsModule;
import com.alravik.android.subscriptions.SubscriptionManager;

public class PaywallMeterMessageView extends FrameLayout {

    private static Rect rect = new Rect();

    private TextView infoTextView;
    public TextView subscribeTextView;
    public ImageView closeButton;

    private PaywallView.InteractionHandler interactionHandler;
    /**
     * Read once in init, so each later show call reuses this value while the Atoms module itself
     * is looked up again on every call.
     */
    private Boolean isAtomsEnabled;

    public PaywallMeterMessageView(Context context) {
        super(context);
        init();
    }

    public PaywallMeterMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaywallMeterMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this. The layout is inflated with attachToRoot true, so its children
     * become children of this view and findViewById can reach them right away.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.paywall_meter_message_view, this, true);

        this.infoTextView = (TextView) findViewById(R.id.paywall_meter_info);
        this.subscribeTextView = (TextView) findViewById(R.id.paywall_meter_subscribe);
        this.closeButton = (ImageView) findViewById(R.id.paywall_meter_close);
        isAtomsEnabled = ApplicationConfiguration.getAppConfig(getContext()).isAtomsEnabled();
    }

    /**
     * The label comes from the Atoms module's "retarget" or "default" positive button when Atoms
     * is enabled and the module exists. Otherwise it comes from the Firefly retarget or plain
     * subscribe text. The retarget choice follows SubscriptionManager.isEligibleForRetarget.
     */
    private void updateSubscribeTextView() {
        AtomsModule atomsModule = AtomsConfiguration.INSTANCE.getModules().get("meter-toast");
        FireflyConfig fireFlyConfig = ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig();
        String buttonText;
        boolean isRetarget = SubscriptionManager.isEligibleForRetarget(getContext());
        if (isAtomsEnabled && atomsModule != null) {
            if (isRetarget) {
                buttonText = atomsModule.getExpressions().get("retarget").getPositiveButton();
            } else {
                buttonText = atomsModule.getExpressions().get("default").getPositiveButton();
            }
        } else if (isRetarget) {
            buttonText = fireFlyConfig.getReTargetPaywallMeterToastSubscribeButtonText();
        } else {
            buttonText = fireFlyConfig.getPaywallMeterToastSubscribeButtonText();
        }

        // This overrides any label chosen above. For example, with a registration view count of 3,
        // a user who is not logged in and toast action "register", the button reads the register
        // text even when Atoms is enabled. The click handler in setInteractionHandler repeats this
        // test, so change both together.
        if (fireFlyConfig.getRegistrationMeteredContentViewCount() > 0 && !SubscriptionManager.isLoggedIn(getContext()) &&
                fireFlyConfig.getToastAction().equals("register")) {
            buttonText = fireFlyConfig.getPaywallMeterToastRegister();
        }
        subscribeTextView.setText(buttonText);
        subscribeTextView.setContentDescription(buttonText);
        // Uses GONE rather than INVISIBLE, so a non-sticky toast reserves no space for the close
        // button.
        closeButton.setVisibility(fireFlyConfig.getPaywallMeterSticky() ? View.VISIBLE : View.GONE);
    }

    /**
     * Display meter info message to user
     */
    public void showMeterInfo(int remainingViews) {
        AtomsModule atomsModule = AtomsConfiguration.INSTANCE.getModules().get("meter-toast");

        // The chosen text is used as a format string with remainingViews as its one argument. A
        // template holding %d therefore shows the count, for example 2, in its place.
        String infoText = String.format(isAtomsEnabled && atomsModule != null ?
                atomsModule.getExpressions().get("default").getBody() : ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig().getPaywallMeterToastText(), remainingViews);

        infoTextView.setText(infoText);
        infoTextView.setContentDescription(infoText);
        updateSubscribeTextView();
    }

    /**
     * Display penultimate meter info message to user
     */
    public void showPenultimateMeterInfo() {
        AtomsModule atomsModule = AtomsConfiguration.INSTANCE.getModules().get("meter-toast");

        // Unlike showMeterInfo, this text is used as it is and is not formatted, so it takes no
        // view count.
        String infoText = isAtomsEnabled && atomsModule != null ?
                atomsModule.getExpressions().get("penultimate").getBody() :
                ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig().getPaywallMeterPenultimateToastText();

        infoTextView.setText(infoText);
        infoTextView.setContentDescription(infoText);
        updateSubscribeTextView();
    }

    /**
     * Display ultimate meter info message to user
     */
    public void showUltimateMeterInfo() {
        AtomsModule atomsModule = AtomsConfiguration.INSTANCE.getModules().get("meter-toast");

        // Same source rule as the penultimate message, using the "ultimate" expression or the
        // Firefly ultimate toast text.
        String infoText = isAtomsEnabled && atomsModule != null ?
                atomsModule.getExpressions().get("ultimate").getBody() :
                ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig().getPaywallMeterUltimateToastText();

        infoTextView.setText(infoText);
        infoTextView.setContentDescription(infoText);
        updateSubscribeTextView();
    }

    /**
     * The listeners use the final parameter directly. The stored field is not read by any code
     * here.
     */
    public void setInteractionHandler(final PaywallView.CloseableInteractionHandler interactionHandler) {
        this.interactionHandler = interactionHandler;

        this.subscribeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireflyConfig fireFlyConfig = ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig();
                if (fireFlyConfig.getRegistrationMeteredContentViewCount() > 0 && !SubscriptionManager.isLoggedIn(getContext()) &&
                        fireFlyConfig.getToastAction().equals("register")) {
                    // A matching register condition routes the tap to account creation, tagged
                    // "metertoast". Every other case falls through to subscribe.
                    interactionHandler.onCreateAccountClicked("metertoast", "", "");
                } else {
                    interactionHandler.onSubscribeClicked("metertoast", false, "", "", "meter-toast");
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close tap is reported with the same "metertoast" tag used for the subscribe
                // and register actions.
                interactionHandler.onCloseClicked("metertoast", "");
            }
        });
    }
}
