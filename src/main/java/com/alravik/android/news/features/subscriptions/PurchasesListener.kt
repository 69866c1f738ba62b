/*
 * Reacts to the subscription manager's purchase initialization callbacks by refreshing ad-free
 * prompt flags, feature-support tags and the stored session in which premium was acquired. Both
 * the success and the failure callback run handlePurchases. Only the success path also resets
 * Adjust duration tracking when subscription access is absent. It resets crossword duration
 * tracking only when puzzle access is absent and a crossword purchase time above -1 was stored.
 */
package com.alravik.android.news.features.subscriptions

import android.content.Context

import com.android.billingclient.api.Purchase
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontUtils
import com.alravik.android.news.utils.addFeatureSupport
import com.alravik.android.news.utils.removeFeatureSupport
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.news.features.local_storage.PreferencesManager as LocalPreferencesManager

class PurchasesListener(val context: Context) : SubscriptionManager.PurchaseInitializationListener {

    override fun onPurchasesInitialized(purchases: List<Purchase>) {
        handlePurchases()
        if(!SubscriptionManager.hasSubscriptionAccess(context)) {
            AnalyticsUtility.resetAdjustDurationTracking(context)
        }
        if (!SubscriptionManager.hasFeatureAccess(context, "puzzle")) {
            if(PreferencesManager.getCrosswordPurchaseTimeMillis(context) > -1L) {
                AnalyticsUtility.resetAdjustCrosswordDurationTracking(context)
            }
        }
    }

    override fun onInitializationFailed() {
        handlePurchases()
    }

    /**
     * The modal check is tested before the toast checks, so a session that qualifies for both
     * flags only the modal.
     */
    private fun handlePurchases() {
        if(FrontUtils.isAdFreeModalSession(context)) {
            LocalPreferencesManager.setAdFreeModalToDisplay(context, true)
        } else if(FrontUtils.isPrimaryAdFreeToastSession(context) || FrontUtils.isSecondaryAdFreeToastSession(context)) {
            LocalPreferencesManager.setAdFreeToastToDisplay(context, true)
        }
        // The notAdFree tag is added or removed only while the ad-free feature is active;
        // otherwise it is left as it was.
        if (SubscriptionManager.isFeatureActive(AD_FREE)) {
            if (SubscriptionManager.isFeaturePurchaseable(AD_FREE)) {
                addFeatureSupport("Device capable of subscribing to Ad-Free")
            }
            val hasAdFree = SubscriptionManager.hasFeatureAccess(context, AD_FREE)
            if (!hasAdFree) {
                addFeatureSupport("notAdFree")
            } else {
                removeFeatureSupport("notAdFree")
            }
        }

        val currentSessionNumber = LocalPreferencesManager.getLaunchCounterSinceUpgrade(context)
        val currentSessionUserGotPremium = LocalPreferencesManager.getSessionUserAcquiredPremium(context)
        // A stored session of -1 means no premium acquisition is recorded.
        val hasAdFree = SubscriptionManager.hasFeatureAccess(context, AD_FREE)
        // Premium means a subscription without the ad-free feature
        val hasPremium = !hasAdFree && SubscriptionManager.hasSubscriptionAccess(context)
        // Records the session only once. For example, with launch counter 7, premium held and -1
        // stored, 7 is saved; later launches keep 7 until premium is lost, and then it returns to
        // -1.
        if(hasPremium && currentSessionUserGotPremium == -1) {
            LocalPreferencesManager.setSessionUserAcquiredPremium(context, currentSessionNumber)
        } else if (!hasPremium && currentSessionUserGotPremium != -1) {
            LocalPreferencesManager.setSessionUserAcquiredPremium(context, -1)
        }
    }
}
