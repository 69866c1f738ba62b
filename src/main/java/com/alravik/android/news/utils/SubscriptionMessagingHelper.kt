/*
 * Builds an OfferModel of one or two ProductModels for a paywall entry point by trying three
 * configuration sources in turn. getOffer sends the listed entry points to getDefaultOffer when
 * the atoms flag is on. getDefaultOffer uses the enabled atoms modules and otherwise falls back to
 * getLegacyOffer. getLegacyOffer uses the in-app purchase offers and otherwise falls back to
 * getFireflyOffer, which pairs promo headers with SKU lists. Each ProductModel converts its texts
 * to HTML and fills price templates from store details when SubscriptionManager has them.
 */
package com.alravik.android.news.utils

import android.content.Context

import com.alravik.android.configuration.entities.PromoHeader
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.features.configuration.entities.atoms.AtomsModule
import com.alravik.android.news.features.subscriptions.SubscriptionUtility
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * The app configuration and its access and feature SKU lists are read once, when the helper is
 * built, and every offer path shares them.
 */
class SubscriptionMessagingHelper(val context: Context, private val atomsConfig: AtomsConfiguration) {
  private val appConfig = ApplicationConfiguration.getAppConfig(context)
  private val accessSubs = appConfig.accessSkus
  private val featureSubs = appConfig.featureSkus

  /**
   * Entry points outside the list always take the legacy path, as does every entry point when
   * atoms is off. For example, with atoms on, "winback" reaches getDefaultOffer while any unlisted
   * name goes to getLegacyOffer.
   */
  fun getOffer(entryPoint: String, featureName: String?): OfferModel {
    return if (appConfig.isAtomsEnabled) {
      when (entryPoint) {
        "adfree",
        "session-modal",
        "navbar",
        "meter-toast",
        "paywall-registration",
        "paywall-inline",
        "articleRoadblockMetered",
        "loyalty",
        "winback",
        "settings",
        "paywall-premium" ->
          {
            getDefaultOffer(entryPoint, featureName)
          }
        else -> {
          getLegacyOffer(entryPoint, featureName)
        }
      }
    } else {
      getLegacyOffer(entryPoint, featureName)
    }
  }

  /**
   * Keeps only the modules that are enabled and have non-null digitalAccess and adfreeMode, in the
   * map's iteration order. For "winback", only the keys premium-1-month and premium-1-year
   * qualify, so other enabled modules are skipped there.
   */
  private fun getDefaultOffer(entryPoint: String, featureName: String?): OfferModel {
    val atomsModules = mutableListOf<AtomsModule>()
    for (module in atomsConfig.modules) {
      if (module.value.enabled && module.value.digitalAccess != null && module.value.adfreeMode != null) {
        if (entryPoint == "winback" &&
          (module.key == "premium-1-month" || module.key == "premium-1-year")
        ) {
          atomsModules.add(module.value)
        } else if (entryPoint != "winback") {
          atomsModules.add(module.value)
        }
      }
    }

    // OfferModel.invoke uses only the first two collected modules, so a third qualifying module is
    // never shown. An empty list drops to the legacy offer.
    return if (atomsModules.isNotEmpty()) {
      return OfferModel(entryPoint, atomsModules)
    } else {
      getLegacyOffer(entryPoint, featureName)
    }
  }

  private fun getLegacyOffer(entryPoint: String, featureName: String?): OfferModel {
    // An override matches only on an exact entryPoint string. Otherwise mainOffer is used, and a
    // null inAppPurchaseConfig or missing offers lead to the firefly path.
    var offer = appConfig.inAppPurchaseConfig?.overriddenOffers?.firstOrNull { offer -> offer.entryPoint == entryPoint }
    if (offer == null) offer = appConfig.inAppPurchaseConfig?.mainOffer
    return if (offer != null) {
      val entrySubs = offer.products
      if (SubscriptionManager.hasFeatureAccess(
          context,
          "ad_free"
        ) && SubscriptionUtility.isPremiumSubscriptionConfigured(
          accessSubs,
          featureSubs
        ) &&
        entrySubs.any { sub -> sub.adFreeMode }
      ) {
        // The filtered result is not used
        entrySubs.filter { sub -> sub.subscriptionProductId.contains("premium_plus") }
      }
      // Only the first two products are mapped, and all of them share the offer's header text.
      // Because introPrice and frequency are empty, ProductModel's init keeps pricingText as the
      // converted offerText.
      val productModels = entrySubs.take(2).map { product ->
        ProductModel(
          adFreeMode = product.adFreeMode,
          digitalAccess = product.digitalAccess,
          header = offer.headerText,
          subheader = product.subscriptionSubHeader,
          bulletedDescription = product.subscriptionBulletedDescription,
          sale = product.saleText,
          title = product.titleText,
          introPrice = "",
          introFrequency = "",
          price = product.offerText,
          frequency = "",
          cancel = product.cancelText,
          button = product.subscribeButtonText,
          subscriptionProductId = product.subscriptionProductId
        )
      }

      // first() requires the chosen offer to have at least one product.
      OfferModel(entryPoint, productModels.first(), productModels.getOrNull(1))
    } else {
      getFireflyOffer(entryPoint, featureName)
    }
  }

  /**
   * The header list gets one main entry and an optional secondary entry. The main entry is the
   * ad_free_sub header when the user has ad_free access, premium is configured and that header
   * exists; otherwise it is the first promo header. Header index i is paired with product index i.
   */
  private fun getFireflyOffer(entryPoint: String, featureName: String?): OfferModel {
    val fireflyConfig = appConfig.fireFlyConfig
    val header = fireflyConfig.subscriptionHeader
    val promoHeaders = fireflyConfig.promoHeaders

    val headerModels = mutableListOf<PromoHeader>()
    if (SubscriptionManager.hasFeatureAccess(
        context,
        "ad_free"
      ) && SubscriptionUtility.isPremiumSubscriptionConfigured(accessSubs, featureSubs)
    ) {
      if (promoHeaders?.any { it.type == "ad_free_sub" } == true) {
        headerModels.add(promoHeaders.first { it.type == "ad_free_sub" })
        // The filtered result is not used
        accessSubs.filter { iabSku -> iabSku.sku.contains("premium_plus") }
      } else {
        headerModels.add(promoHeaders[0])
      }
    } else {
      headerModels.add(promoHeaders[0])
    }
    if (promoHeaders.any { it.type == "secondary" }) {
      headerModels.add(promoHeaders.first { it.type == "secondary" })
    }

    // A non-null featureName selects that feature's SKU list. A null name or an unknown key falls
    // back to the access SKUs.
    val entrySubs = featureName?.let { featureSubs[it] } ?: accessSubs

    val fireflyModels = mutableListOf<ProductModel>()

    entrySubs.take(2).forEachIndexed { i, sub ->
      var hasDigitalAccess: Boolean
      // The checks run in this order, so a SKU containing both "premium_plus" and "ad_free" is
      // treated as premium: ad-free plus digital access. A plain ad_free SKU gives ad-free only,
      // and any other SKU gives digital access only.
      val hasAdfreeMode = when {
        sub.sku.contains("premium_plus") -> {
          hasDigitalAccess = true
          true
        }
        sub.sku.contains("ad_free") -> {
          hasDigitalAccess = false
          true
        }
        else -> {
          hasDigitalAccess = true
          false
        }
      }
      // Subheader and body use getOrNull, so a missing header renders as the text "null" through
      // the string template. Sale and title index directly, so a second product needs a second
      // header.
      with(headerModels) {
        fireflyModels.add(
          ProductModel(
            adFreeMode = hasAdfreeMode,
            digitalAccess = hasDigitalAccess,
            header = header,
            subheader = "${this.getOrNull(i)?.subheader}",
            bulletedDescription = "${this.getOrNull(i)?.body}",
            sale = "${this[i].sale}",
            title = "${this[i].accessTitle}",
            introPrice = "",
            introFrequency = "",
            price = "${sub.promoText}",
            frequency = "",
            cancel = "${sub.cancelText}",
            button = "${sub.title}",
            subscriptionProductId = sub.sku
          )
        )
      }
    }

    // Requires at least one SKU in the chosen list. The second product is optional.
    return OfferModel(entryPoint, fireflyModels.first(), fireflyModels.getOrNull(1))
  }

  class OfferModel(
    val entryPoint: String,
    val primaryProduct: ProductModel,
    val secondaryProduct: ProductModel?
  ) {
    companion object {
      /**
       * Builds products from up to two modules. The first module is required and the second is
       * optional.
       */
      operator fun invoke(entryPoint: String, modules: List<AtomsModule>): OfferModel {
        return OfferModel(
          entryPoint,
          ProductModel(entryPoint, modules.first()),
          modules.getOrNull(1)?.let { ProductModel(entryPoint, it) }
        )
      }
    }
  }

  /**
   * Every text argument is converted with toHtml on construction. pricingText is the only text
   * field that init may replace afterwards.
   */
  class ProductModel(
    val adFreeMode: Boolean?,
    val digitalAccess: Boolean?,
    header: String,
    subheader: String,
    bulletedDescription: String,
    sale: String,
    title: String,
    introPrice: String,
    introFrequency: String,
    price: String,
    frequency: String,
    cancel: String,
    button: String,
    val subscriptionProductId: String?
  ) {

    val headerText = header.toHtml()
    val subheaderText = subheader.toHtml()
    val bulletedDescriptionText = bulletedDescription.toHtml()
    val saleText = sale.toHtml()
    val titleText = title.toHtml()
    var pricingText = price.toHtml()
    val cancelText = cancel.toHtml()
    val buttonText = button.toHtml()

    init {
      // Store details are looked up by product id. When none are returned, the configured prices
      // remain in the templates.
      val subscriptionDetails = SubscriptionManager.getSubscriptionDetails(subscriptionProductId)

      // The intro is produced only when both the intro price and its template are non-blank. For
      // example, the template "{intro_price} first month, " with introPrice "$1" and no store
      // details gives "$1 first month, ".
      val intro = when {
        introPrice.isBlank() -> ""
        introFrequency.isBlank() -> ""
        else -> introFrequency.replace(
          "{intro_price}",
          subscriptionDetails?.introPrice ?: introPrice
        )
      }
      val priceFrequency = when {
        price.isBlank() -> ""
        frequency.isBlank() -> ""
        else -> frequency.replace(
          "{price}",
          subscriptionDetails?.price ?: price
        )
      }
      // With frequency "{price}/month" and price "$5", pricingText becomes the intro text followed
      // by "$5/month". When both parts are blank, it stays as the plain converted price.
      if (intro.isNotBlank() || priceFrequency.isNotBlank()) {
        pricingText = (intro + priceFrequency).toHtml()
      }
    }

    companion object {
      /**
       * Each field comes from the expression for this entry point and otherwise from the "default"
       * expression. The !! throws when neither has the field, except for sku, which may stay null.
       */
      operator fun invoke(entryPoint: String, module: AtomsModule): ProductModel {
        return ProductModel(
          adFreeMode = module.adfreeMode,
          digitalAccess = module.digitalAccess,
          header = module.expressions[entryPoint]?.header ?: module.expressions["default"]?.header!!,
          subheader = module.expressions[entryPoint]?.subheader ?: module.expressions["default"]?.subheader!!,
          bulletedDescription = module.expressions[entryPoint]?.body ?: module.expressions["default"]?.body!!,
          sale = module.expressions[entryPoint]?.sale ?: module.expressions["default"]?.sale!!,
          title = module.expressions[entryPoint]?.title ?: module.expressions["default"]?.title!!,
          introPrice = module.expressions[entryPoint]?.introPrice ?: module.expressions["default"]?.introPrice!!,
          introFrequency = module.expressions[entryPoint]?.introFrequency ?: module.expressions["default"]?.introFrequency!!,
          price = module.expressions[entryPoint]?.price ?: module.expressions["default"]?.price!!,
          frequency = module.expressions[entryPoint]?.frequency ?: module.expressions["default"]?.frequency!!,
          cancel = module.expressions[entryPoint]?.cancelText ?: module.expressions["default"]?.cancelText!!,
          button = module.expressions[entryPoint]?.positiveButton ?: module.expressions["default"]?.positiveButton!!,
          subscriptionProductId = module.expressions[entryPoint]?.sku ?: module.expressions["default"]?.sku
        )
      }
    }

  }
}
