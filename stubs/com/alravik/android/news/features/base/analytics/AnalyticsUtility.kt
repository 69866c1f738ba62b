// Stand-in for the app's analytics layer (Google and Firebase Analytics; Adjust for the Adjust
// calls), which can't run here: every event goes into `events` as "name: details".
package com.alravik.android.news.features.base.analytics

import android.content.Context
import androidx.annotation.StringRes
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.SubscriptionTracker
import com.android.billingclient.api.SkuDetails

class AnalyticsUtility {
    companion object : IAnalyticsService {
        @JvmField
        val events = mutableListOf<String>()

        private var roadblockName = ""

        private fun record(event: String) {
            events.add(event)
        }

        /**
         * Adjust runs from here on; consent denied turns it off instead.
         */
        @JvmStatic
        fun initAdjust(context: Context) {
            Adjust.setEnabled(true)
            record("initAdjust")
        }

        override fun trackFront(name: String, isRefresh: Boolean, context: Context, extras: Map<String, String>?) =
            record("trackFront: $name")

        override fun gaDefaultHomeFront(context: Context, displayName: String) = record("gaDefaultHomeFront: $displayName")

        @JvmStatic
        fun initFirebaseAnalytics(context: Context) = record("initFirebaseAnalytics")

        @JvmStatic
        fun trackSubscriptionDuration(context: Context) = record("trackSubscriptionDuration")

        @JvmStatic
        fun gaAdjustCampaignId(context: Context) = record("gaAdjustCampaignId")

        @JvmStatic
        fun resetAdjustDurationTracking(context: Context) = record("resetAdjustDurationTracking")

        @JvmStatic
        fun resetAdjustCrosswordDurationTracking(context: Context) = record("resetAdjustCrosswordDurationTracking")

        @JvmStatic
        fun setRoadblockName(name: String) {
            roadblockName = name
        }

        @JvmStatic
        fun gaSubscriptionImpression(context: Context, sku: String?, source: String, publication: String?) =
            record("gaSubscriptionImpression: $sku $source $publication roadblock=$roadblockName")

        @JvmStatic
        fun gaSubscriptionClick(context: Context, sku: String, source: String, publication: String?) =
            record("gaSubscriptionClick: $sku $source $publication")

        @JvmStatic
        fun trackAdjustEvent(context: Context, @StringRes token: Int) = Adjust.trackEvent(AdjustEvent(context.getString(token)))

        /**
         * Reports the subscription events of SubscriptionManager.
         */
        @JvmStatic
        fun getSubscriptionTracker(): SubscriptionTracker = object : SubscriptionTracker {
            override fun onSignOut(context: Context) = record("onSignOut")
            override fun onSubscribeFailed(feature: String, context: Context) = record("onSubscribeFailed: $feature")
            override fun onSubscribeFailed(context: Context) = record("onSubscribeFailed")
            override fun onUserDataRetrieved(context: Context, user: GupUser, feature: String?) = record("onUserDataRetrieved: $feature")
            override fun onSubscribe(context: Context, sku: String, orderId: String, details: SkuDetails?) = record("onSubscribe: $sku $orderId")
            override fun onSubscribe(feature: String, context: Context, sku: String, orderId: String, details: SkuDetails?) =
                record("onSubscribe: $feature $sku $orderId")
        }
    }
}
