package com.alravik.android.configuration.impl

import android.graphics.drawable.Drawable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The in-app purchase block of the app config: the products sold, the main offer and the offers
 * that replace it at given entry points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InAppPurchaseConfig {
    var products: List<Product> = listOf()
    var mainOffer: Offer? = null
    var overriddenOffers: List<Offer> = listOf()

    /**
     * Without a products list, the products are those of the offers, each once.
     */
    fun transform(): InAppPurchaseConfig {
        if (products.isEmpty()) {
            products = (listOfNotNull(mainOffer) + overriddenOffers).flatMap { it.products }.distinctBy { it.subscriptionProductId }
        }
        return this
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Offer {
        var entryPoint: String? = null
        var headerText: String = ""
        var products: List<Product> = listOf()
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Product {
        var subscriptionProductId: String = ""
        var digitalAccess: Boolean = false
        var adFreeMode: Boolean = false
        var puzzle: Boolean = false
        var retarget: Boolean = false
        var titleText: String = ""
        var subscriptionSubHeader: String = ""
        var subscriptionBulletedDescription: String = ""
        var sale: String = ""
        var saleText: String = ""
        var offerText: String = ""
        var cancelText: String = ""
        var subscribeButtonText: String = ""
        var subscribeButtonColor: String = "#000000"
        var subscribeButtonTextColor: String = "#FFFFFF"
        @JsonIgnore
        var buttonDrawable: Drawable? = null
    }
}
