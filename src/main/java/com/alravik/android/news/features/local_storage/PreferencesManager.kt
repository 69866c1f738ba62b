package com.alravik.android.news.features.local_storage

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

/**
 * The news app's own settings.
 */
object PreferencesManager {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("news_prefs", Context.MODE_PRIVATE)

    /**
     * When the monthly paywall meter is next reset, or null before its first reset.
     */
    @JvmStatic
    fun getPaywallMeterResetDate(context: Context): Calendar? =
        prefs(context).getLong("paywall_meter_reset_date", -1L).takeIf { it >= 0 }?.let { millis ->
            Calendar.getInstance().apply { timeInMillis = millis }
        }

    /**
     * Clears the count of metered articles read and sets the next reset to the start of next month.
     */
    @JvmStatic
    fun resetMonthlyPaywallMeter(context: Context) {
        val next = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MONTH, 1)
        }
        prefs(context).edit().putInt("paywall_meter_count", 0).putLong("paywall_meter_reset_date", next.timeInMillis).apply()
    }

    /**
     * The prefKeys of the newsletters the reader signed up to, comma-separated.
     */
    @JvmStatic
    fun getNewsLetterSubscriptions(context: Context): String = prefs(context).getString("newsletter_subscriptions", "")!!

    /**
     * "STAGING" when the sign-in service's staging environment is chosen.
     */
    @JvmStatic
    fun getGupEnvironmentTag(context: Context): String? = prefs(context).getString("gup_environment", null)

    @JvmStatic
    fun setAdFreeModalToDisplay(context: Context, display: Boolean) = prefs(context).edit().putBoolean("ad_free_modal_to_display", display).apply()

    @JvmStatic
    fun setAdFreeToastToDisplay(context: Context, display: Boolean) = prefs(context).edit().putBoolean("ad_free_toast_to_display", display).apply()

    /**
     * App starts counted since the app was last upgraded.
     */
    @JvmStatic
    fun getLaunchCounterSinceUpgrade(context: Context): Int = prefs(context).getInt("launch_counter_since_upgrade", 0)

    @JvmStatic
    fun incrementLaunchCounterSinceUpgrade(context: Context) =
        prefs(context).edit().putInt("launch_counter_since_upgrade", getLaunchCounterSinceUpgrade(context) + 1).apply()

    @JvmStatic
    fun resetLaunchCounterSinceUpgrade(context: Context) = prefs(context).edit().putInt("launch_counter_since_upgrade", 0).apply()

    /**
     * The launch count at which the reader got premium, or -1.
     */
    @JvmStatic
    fun getSessionUserAcquiredPremium(context: Context): Int = prefs(context).getInt("session_user_acquired_premium", -1)

    @JvmStatic
    fun setSessionUserAcquiredPremium(context: Context, session: Int) = prefs(context).edit().putInt("session_user_acquired_premium", session).apply()

    /**
     * Whether push goes through the production Urban Airship project (it picks the push sender).
     */
    @JvmStatic
    fun getIsUrbanAirshipInProduction(context: Context): Boolean = prefs(context).getBoolean("urban_airship_production", true)

    /**
     * Whether the install referrer was already read; it is read once.
     */
    @JvmStatic
    fun hasSentReferrerInfo(context: Context): Boolean = prefs(context).getBoolean("referrer_info_sent", false)

    @JvmStatic
    fun referrerInfoSent(context: Context, sent: Boolean) = prefs(context).edit().putBoolean("referrer_info_sent", sent).apply()

    @JvmStatic
    fun setInstallReferrer(context: Context, referrer: String) = prefs(context).edit().putString("install_referrer", referrer).apply()
}
