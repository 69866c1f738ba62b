/*
 * Shows subscription offers in a frame whose text and product data sit in static companion fields
 * shared by every instance. Callers pick an offer with getSubscriptionOffer, and configure filters
 * and reshapes its products and writes their texts into those fields. Each view's init fills the
 * defaults that are still null from string resources. The nested ViewModel receives the product
 * list through subs and wraps the first two entries in Subscription objects. Its setup then
 * resolves each displayed text, preferring configured values over defaults, so configure and subs
 * must run before setup.
 */
package com.alravik.android.news.features.subscription_selection

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alravik.android.configuration.entities.IabSku
import com.alravik.android.configuration.entities.PromoHeader
import com.alravik.android.configuration.impl.InAppPurchaseConfig
import com.alravik.android.configuration.impl.PromoHeaderImpl
import com.alravik.android.news.R
import com.alravik.android.news.databinding.SubscriptionSelectionViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.Html
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.subscriptions.SubscriptionUtility
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.Event

class SubscriptionSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        init()
    }

    private fun init() {
        // Passing this with attachToRoot true adds the inflated layout as a child of this frame,
        // and the binding is then stored in the shared static field.
        binding = SubscriptionSelectionViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Replaces any layout params set so far with full width and content height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Each default is parsed only while null, so the first instance's context fills it once
        // and later instances keep it. Values that configure has already written, such as
        // defaultButton, defaultPromotion and defaultCancel, are therefore never reset here.
        if (defaultHeader == null) defaultHeader = Html.fromHtml(context.getString(R.string.subs_default_header), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (defaultSubheader == null) defaultSubheader = Html.fromHtml(context.getString(R.string.subs_default_subheader), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (defaultButton == null) defaultButton = Html.fromHtml(context.getString(R.string.subs_default_button), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (defaultPromotion == null) defaultPromotion = Html.fromHtml(context.getString(R.string.subs_default_promotion), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (defaultCancel == null) defaultCancel = Html.fromHtml(context.getString(R.string.subs_default_cancel), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (defaultSale == null) defaultSale = Html.fromHtml(context.getString(R.string.subs_default_sale), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (secondaryDefaultSubheader == null)
            secondaryDefaultSubheader = Html.fromHtml(context.getString(R.string.subs_secondary_default_subheader), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Only the secondary body uses legacy mode, which in HtmlCompat separates block elements
        // with blank lines, unlike the compact mode used for the other texts.
        if (secondaryDefaultBody == null) secondaryDefaultBody = Html.fromHtml(context.getString(R.string.subs_secondary_default_body), HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (secondaryButton == null) secondaryButton = Html.fromHtml(context.getString(R.string.subs_secondary_button), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (secondaryPromotion == null) secondaryPromotion = Html.fromHtml(context.getString(R.string.subs_secondary_promotion), HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (secondaryDefaultCancel == null) secondaryDefaultCancel = Html.fromHtml(context.getString(R.string.subs_secondary_default_cancel), HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Unlike the defaults above, the sign-in title is parsed again on every construction.
        defaultSignInTitle = Html.fromHtml(context.getString(R.string.subs_sign_in), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    companion object {

        /**
         * Static, so every new view overwrites the binding of the previous one.
         */
        private var binding: SubscriptionSelectionViewBinding? = null

        var promoHeader: PromoHeader? = null
        var secondaryPromoHeader: PromoHeader? = null

        var defaultHeader: CharSequence? = null
        var defaultSubheader: CharSequence? = null
        var defaultBody: CharSequence? = null
        var defaultButton: CharSequence? = null
        var defaultPromotion: CharSequence? = null
        var defaultCancel: CharSequence? = null
        var defaultSale: CharSequence? = null

        var secondaryDefaultSubheader: CharSequence? = null
        var secondaryDefaultBody: CharSequence? = null
        var secondaryButton: CharSequence? = null
        var secondaryPromotion: CharSequence? = null
        var secondaryDefaultCancel: CharSequence? = null

        var defaultSignInTitle: CharSequence? = null

        /**
         * Set by initialize and read by configure to decide whether premium products are
         * configured.
         */
        var accessSubscriptions: List<IabSku>? = null
        var featureSubscriptions: Map<String, List<IabSku>>? = null

        var subscriptionHeader: CharSequence? = null

        @JvmStatic
        fun initialize(context: Context, accessSubscriptions: List<IabSku>?, featureSubscriptions: Map<String, List<IabSku>>?) {
            this.accessSubscriptions = accessSubscriptions
            this.featureSubscriptions = featureSubscriptions
        }

        /**
         * Finds the first overridden offer whose entryPoint equals the argument, and a null
         * argument matches only offers with a null entryPoint. On a match, each product's
         * buttonDrawable is replaced by a tinted copy of the button background, which Subscription
         * later reads. Color.parseColor throws on a color string it cannot parse. With no match,
         * mainOffer is returned and its products' drawables are left unchanged.
         */
        fun getSubscriptionOffer(context: Context, entryPoint: String?): InAppPurchaseConfig.Offer? {
            val offer = ApplicationConfiguration.getAppConfig(context).inAppPurchaseConfig.overriddenOffers
                    .filter { it.entryPoint == entryPoint }
                    .firstOrNull()

            if (offer != null) {
                for (product in offer.products) {
                    product.buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.drawable_subs_select_button)
                            ?.let { DrawableCompat.wrap(it) }
                            ?.also { DrawableCompat.setTint(it, Color.parseColor(product.subscribeButtonColor)) }
                }

                return offer
            }

            return ApplicationConfiguration.getAppConfig(context).inAppPurchaseConfig.mainOffer
        }

        /**
         * Returns the product list to display and also writes the shared texts that setup reads.
         * For example, with ad-free access and premium configured, products [basic with
         * adFreeMode, premium_plus_year] become [premium_plus_year]. In an upsell, a single
         * product becomes [Product(), product], so the real product takes the second slot.
         */
        fun configure(context: Context, offer: InAppPurchaseConfig.Offer?, isUpsell: Boolean) : List<InAppPurchaseConfig.Product>? {
            var primarySubscriptions: List<InAppPurchaseConfig.Product>? = offer?.products

            // user already has ad-free access: when any product is ad-free, offer only the premium plus products
            val hasAdFree = SubscriptionManager.hasFeatureAccess(context, "ad_free")
            if (hasAdFree && SubscriptionUtility.isPremiumSubscriptionConfigured(accessSubscriptions, featureSubscriptions)) {
                if (primarySubscriptions != null && primarySubscriptions.any { it.adFreeMode }) {
                    primarySubscriptions = primarySubscriptions.filter { it.subscriptionProductId.contains("premium_plus") }
                }
            }

            // an upsell with a single subscription is shown in the 2-column layout
            if (primarySubscriptions != null && primarySubscriptions.size == 1 && isUpsell) {
                val product = primarySubscriptions[0]
                val upsellSubscriptions = ArrayList<InAppPurchaseConfig.Product>()
                // The list is assigned before it is filled, and because both names refer to the
                // same list, the adds below are visible through primarySubscriptions.
                primarySubscriptions = upsellSubscriptions
                // add an empty subscription to support 2-column layout
                upsellSubscriptions.add(InAppPurchaseConfig.Product())
                // add the actual subscription
                upsellSubscriptions.add(product)
            }

            // Parsed even when offer is null; setup treats a blank result as missing and falls
            // back to defaultHeader.
            subscriptionHeader = Html.fromHtml(offer?.headerText, HtmlCompat.FROM_HTML_MODE_COMPACT)

            primarySubscriptions?.let {
                // The first product's texts overwrite the static defaults, so they stay in place
                // for every later view and setup call until configure runs again.
                defaultPromotion = Html.fromHtml(it[0].subscriptionSubHeader, HtmlCompat.FROM_HTML_MODE_COMPACT)
                defaultCancel = Html.fromHtml(it[0].cancelText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                defaultButton = Html.fromHtml(it[0].subscribeButtonText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                promoHeader = PromoHeaderImpl().also {p ->
                    p.body = Html.fromHtml(it[0].subscriptionBulletedDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    p.sale = Html.fromHtml(it[0].sale, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    p.subheader = Html.fromHtml(it[0].subscriptionSubHeader, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }

                // With fewer than two products the secondary fields are not cleared and keep any
                // values from an earlier configure call.
                if(it.size >= 2) {
                    // init secondary subscription if exists
                    secondaryPromotion = Html.fromHtml(it[1].subscriptionSubHeader, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    secondaryDefaultCancel = Html.fromHtml(it[1].cancelText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    secondaryButton = Html.fromHtml(it[1].subscribeButtonText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    secondaryPromoHeader = PromoHeaderImpl().also { p ->
                        p.body = Html.fromHtml(it[1].subscriptionBulletedDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        p.sale = Html.fromHtml(it[1].sale, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        p.subheader = Html.fromHtml(it[1].subscriptionSubHeader, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                }
            }

            return primarySubscriptions
        }
    }

    /**
     * Holds the resolved texts and the one or two subscriptions the view shows, and exposes user
     * actions as LiveData of Event values.
     */
    class ViewModel : androidx.lifecycle.ViewModel() {

        var isUpsell: Boolean = false

        var header: CharSequence? = null
        var subheader: CharSequence? = null
        var body: CharSequence? = null

        var primarySubscription: Subscription? = null
        var secondarySubscription: Subscription? = null

        var subs: List<InAppPurchaseConfig.Product>? = null
            set(value) {
                // Only non-empty slots are replaced, so a shorter list leaves any earlier primary
                // or secondary Subscription in place.
                field = value
                value?.let {
                    if (it.isNotEmpty()) primarySubscription = Subscription(it[0])
                    if (it.size > 1) secondarySubscription = Subscription(it[1])
                }
            }

        var signedIn: LiveData<Boolean> = SubscriptionManager.getLoggedInOrFailOpenLiveData()

        var analyticsKey : String = ""

        /**
         * Handlers set these values with LiveData.setValue, which must be called on the main
         * thread.
         */
        val subscribeAction = MutableLiveData<Event<String>>()
        val signInAction = MutableLiveData<Event<Boolean>>()
        val cancelAction = MutableLiveData<Event<Boolean>>()

        var sale: CharSequence? = null
        var accessTitle: CharSequence? = null
        var secondarySubheader: CharSequence? = null
        var secondaryBody: CharSequence? = null
        var secondarySale: CharSequence? = null
        var secondaryAccessTitle: CharSequence? = null

        var signInTitle: CharSequence? = null

        /**
         * A null sku posts nothing.
         */
        fun onSubscribeClick(sku: String?) {
            sku?.let{ subscribeAction.value = Event(sku) }
        }

        fun onSignIn() {
            signInAction.value = Event(true)
        }

        fun onCancel() {
            cancelAction.value = Event(true)
        }

        /**
         * Only clears the analytics roadblock name and posts no event.
         */
        fun onClose(){
            AnalyticsUtility.setRoadblockName("")
        }

        /**
         * Reads the static fields filled by init and configure, so it must run after both and
         * after subs is set.
         */
        fun setup(isUpsell: Boolean) {
            this.isUpsell = isUpsell

            header = if(subscriptionHeader.isNullOrBlank()) defaultHeader else subscriptionHeader
            // The ?: operator falls back only on null, so an empty but non-null subheader from
            // promoHeader is kept. The title, promoText and cancelText checks below instead use
            // isNullOrBlank, so an empty title "" becomes defaultButton.
            subheader = promoHeader?.subheader ?: defaultSubheader
            body = promoHeader?.body ?: defaultBody
            sale = promoHeader?.sale ?: defaultSale
            // Access titles and secondarySale have no default and stay null when no promo header
            // provides them.
            accessTitle = promoHeader?.accessTitle
            primarySubscription?.let {
                // Mutates the Subscription in place, so the same object passed to the view shows
                // the resolved text.
                it.title = if (it.title.isNullOrBlank()) defaultButton else it.title
                it.promoText = if (it.promoText.isNullOrBlank()) defaultPromotion else it.promoText
                it.cancelText = if (it.cancelText.isNullOrBlank()) defaultCancel else it.cancelText
            }

            secondarySubheader = secondaryPromoHeader?.subheader ?: secondaryDefaultSubheader
            secondaryBody = secondaryPromoHeader?.body ?: secondaryDefaultBody
            secondarySale = secondaryPromoHeader?.sale
            secondaryAccessTitle = secondaryPromoHeader?.accessTitle
            secondarySubscription?.let {
                it.title = if (it.title.isNullOrBlank()) secondaryButton else it.title
                it.promoText = if (it.promoText.isNullOrBlank()) secondaryPromotion else it.promoText
                it.cancelText = if (it.cancelText.isNullOrBlank()) secondaryDefaultCancel else it.cancelText
            }
            signInTitle = defaultSignInTitle
        }
    }

    /**
     * As a data class, equals, hashCode and copy use only product, and the mutable fields below
     * are ignored by them.
     */
    data class Subscription (val product: InAppPurchaseConfig.Product){

        val sku: String = product.subscriptionProductId
        var title: CharSequence? = product.subscribeButtonText
        var promoText: CharSequence? = product.subscriptionSubHeader
        var cancelText: CharSequence? = product.cancelText
        /**
         * Holds the tinted drawable only when getSubscriptionOffer set it for this product;
         * otherwise it holds whatever the product already carried.
         */
        var buttonBackground: Drawable? = product.buttonDrawable
        var textColor: String = product.subscribeButtonTextColor
    }
}
