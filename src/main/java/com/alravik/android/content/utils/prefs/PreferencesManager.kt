package com.alravik.android.content.utils.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the content and subscription libraries, kept in their own preferences file.
 */
object PreferencesManager {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("content_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun setBcTileEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("bc_tile_enabled", enabled).apply()

    @JvmStatic
    fun getIsOneTrustOptedOut(context: Context): Boolean = prefs(context).getBoolean("onetrust_opted_out", false)

    @JvmStatic
    fun setGoogleSubscriptionToken(context: Context, token: String) = prefs(context).edit().putString("google_subscription_token", token).apply()

    /**
     * Whether the reader ever subscribed (to access, or to a feature), with a general or a
     * retarget product; used to tell who may see retarget offers.
     */
    @JvmStatic
    fun setLocalSubscription(context: Context, subscribed: Boolean) = prefs(context).edit().putBoolean("local_subscription", subscribed).apply()

    @JvmStatic
    fun getLocalSubscription(context: Context): Boolean = prefs(context).getBoolean("local_subscription", false)

    @JvmStatic
    fun setReTargetLocalSubscription(context: Context, subscribed: Boolean) = prefs(context).edit().putBoolean("retarget_local_subscription", subscribed).apply()

    @JvmStatic
    fun getReTargetLocalSubscription(context: Context): Boolean = prefs(context).getBoolean("retarget_local_subscription", false)

    @JvmStatic
    fun setFeatureSubscription(context: Context, feature: String, subscribed: Boolean) = prefs(context).edit().putBoolean("feature_subscription_$feature", subscribed).apply()

    @JvmStatic
    fun getFeatureSubscription(context: Context, feature: String): Boolean = prefs(context).getBoolean("feature_subscription_$feature", false)

    @JvmStatic
    fun setReTargetFeatureSubscription(context: Context, feature: String, subscribed: Boolean) = prefs(context).edit().putBoolean("retarget_feature_subscription_$feature", subscribed).apply()

    @JvmStatic
    fun getReTargetFeatureSubscription(context: Context, feature: String): Boolean = prefs(context).getBoolean("retarget_feature_subscription_$feature", false)

    /**
     * When the crossword (puzzle) subscription was bought, or -1.
     */
    @JvmStatic
    fun getCrosswordPurchaseTimeMillis(context: Context): Long = prefs(context).getLong("crossword_purchase_time", -1L)
}
