package com.alravik.android.subscriptions

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.alravik.android.content.Parser
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.android.billingclient.api.Purchase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Builds app configs from JSON through ApplicationConfiguration.load (which initializes the
 * subscriptions) and reports purchases to SubscriptionManager as billing would.
 */
object SubsFixture {
    const val FIREFLY = """{"hostname": "h", "uaid": "u"}"""

    val context: Application get() = RuntimeEnvironment.getApplication()

    /** Clears what earlier tests left in static state. */
    fun reset() {
        listOf(
            SubscriptionManager.initializationLiveData, SubscriptionManager.getHasAccessLiveData(),
            SubscriptionManager.getHasSubscriptionAccessLiveData(), SubscriptionManager.getHasGupAccessLiveData(),
            SubscriptionManager.getHasGupUserLiveData(), SubscriptionManager.getIabFailureLiveData(),
            SubscriptionManager.getLoggedInLiveData(), SubscriptionManager.getLoggedInOrFailOpenLiveData(),
            SubscriptionManager.getFeatureAccessLiveData("ad_free"), SubscriptionManager.getFeatureAccessLiveData("puzzle")
        ).forEach { it?.let(::deliverLostPost) }
        AnalyticsUtility.events.clear()
        BillingService.launchedFlows.clear()
        AtomsConfiguration.modules = mapOf()
    }

    /**
     * Robolectric drops the main looper's queue after each test; a value posted then but not yet
     * delivered leaves the static LiveData waiting for a delivery that never comes, and it ignores
     * every later post. This delivers such a value.
     */
    private fun deliverLostPost(liveData: LiveData<*>) {
        val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
        if (field("mPendingData").get(liveData) !== field("NOT_SET").get(null)) {
            (field("mPostValueRunnable").get(liveData) as Runnable).run()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun product(id: String, access: Boolean = true, adFree: Boolean = false, retarget: Boolean = false) =
        """{"subscriptionProductId": "$id", "digitalAccess": $access, "adFreeMode": $adFree, "retarget": $retarget,
           "subscribeButtonText": "Buy $id", "subscriptionSubHeader": "Sub $id", "subscriptionBulletedDescription": "Body $id",
           "saleText": "Sale $id", "offerText": "Price $id", "cancelText": "Cancel $id"}"""

    fun offer(header: String, vararg products: String, entryPoint: String? = null) =
        """{${entryPoint?.let { "\"entryPoint\": \"$it\", " } ?: ""}"headerText": "$header", "products": [${products.joinToString()}]}"""

    /** An inAppPurchase block whose main offer sells the given products. */
    fun mainOffer(vararg products: String) = """{"mainOffer": ${offer("Go premium", *products)}}"""

    @Suppress("UNCHECKED_CAST")
    fun load(
        inAppPurchase: String? = mainOffer(product("p1")),
        firefly: String = FIREFLY,
        general: String = "",
        ads: String = "{}",
        settle: Boolean = true
    ): ApplicationConfiguration {
        val json = """{"generalConfig": {"siteCode": "CIN"$general}, "adConfiguration": $ads, "firefly": $firefly
            ${inAppPurchase?.let { ", \"inAppPurchase\": $it" } ?: ""}}"""
        val map = Parser.objectMapper.readValue(json, Map::class.java) as Map<String?, Any?>
        return ApplicationConfiguration.load(context, map).also { if (settle) idle() }
    }

    fun purchase(sku: String, ageMillis: Long = 0, state: Int = 0) = Purchase(
        """{"orderId": "o-$sku", "packageName": "com.evnedor.CinBaseball", "productId": "$sku",
           "purchaseTime": ${System.currentTimeMillis() - ageMillis}, "purchaseState": $state, "purchaseToken": "t-$sku"}""",
        "sig"
    )

    /** Billing reports a purchase to the manager. */
    fun report(purchase: Purchase) {
        SubscriptionManager.getInstance()!!.onPurchaseAdded(purchase, null)
        idle()
    }
}
