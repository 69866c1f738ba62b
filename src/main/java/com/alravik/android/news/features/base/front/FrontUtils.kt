package com.alravik.android.news.features.base.front

import android.content.Context
import com.alravik.android.configuration.entities.AdFreePromptConfig
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager

/**
 * Which app session this is for the ad-free offer: the one in which its modal shows, or one of
 * the two in which its toast shows, by the launches counted since the last upgrade.
 */
object FrontUtils {
    @JvmStatic
    fun isAdFreeModalSession(context: Context): Boolean = isSession(context) { it.modalSession }

    @JvmStatic
    fun isPrimaryAdFreeToastSession(context: Context): Boolean = isSession(context) { it.primaryToastSession }

    @JvmStatic
    fun isSecondaryAdFreeToastSession(context: Context): Boolean = isSession(context) { it.secondaryToastSession }

    private fun isSession(context: Context, session: (AdFreePromptConfig) -> Int): Boolean {
        val config = ApplicationConfiguration.getAppConfig(context)
        val prompt = config.adFreePromptConfig ?: return false
        return config.isAdFreeConfigured && PreferencesManager.getLaunchCounterSinceUpgrade(context) == session(prompt)
    }
}
