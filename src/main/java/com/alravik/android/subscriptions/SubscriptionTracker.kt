/*
 * Callbacks for sign-out, failed or completed subscriptions and fetched user data; each overload
 * pair differs only in whether a feature string is passed first.
 */
package com.alravik.android.subscriptions

import android.content.Context
import com.alravik.android.content.gup.entities.GupUser
import com.android.billingclient.api.SkuDetails

/**
 * Told of subscription events, for analytics.
 */
interface SubscriptionTracker {
    fun onSignOut(context: Context)
    fun onSubscribeFailed(feature: String, context: Context)
    fun onSubscribeFailed(context: Context)
    fun onUserDataRetrieved(context: Context, user: GupUser, feature: String?)
    /**
     * details is nullable, so implementations must cope without SkuDetails.
     */
    fun onSubscribe(context: Context, sku: String, orderId: String, details: SkuDetails?)
    fun onSubscribe(feature: String, context: Context, sku: String, orderId: String, details: SkuDetails?)
}
