// Stand-in for the app's billing service (Google Play Billing), which can't run here. It answers
// unpaid: the reader owns no purchases, a billing flow can't be launched (each attempt is kept in
// launchedFlows) and no product details are known. Callbacks are posted, never made from init.
package com.alravik.android.subscriptions

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alravik.android.content.gup.impl.SubscriptionState
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

class BillingService private constructor(private val listener: BillingListener) {
    interface BillingListener {
        fun onTransientFailure()
        fun onPermanentFailure()
        fun onUserCanceled()
        fun onPurchasesInitialized(purchases: List<Purchase>, states: List<SubscriptionState?>?)
        fun onPurchaseValidating(purchase: Purchase)
        fun onValidationFailed(purchase: Purchase)
        fun onPurchaseAdded(purchase: Purchase, state: SubscriptionState?)
    }

    fun disconnect() = Unit

    fun launchBillingFlow(activity: Activity, sku: String, oldPurchase: Purchase?): Boolean {
        launchedFlows.add(sku)
        return false
    }

    fun getSkuDetails(sku: String): SkuDetails? = null

    fun refreshPurchases() {
        Handler(Looper.getMainLooper()).post { listener.onPurchasesInitialized(listOf(), null) }
    }

    companion object {
        @JvmField
        val launchedFlows = mutableListOf<String>()

        fun init(context: Context, listener: BillingListener, skus: List<String>): BillingService =
            BillingService(listener).also { it.refreshPurchases() }
    }
}
