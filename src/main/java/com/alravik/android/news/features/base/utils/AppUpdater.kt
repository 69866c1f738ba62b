package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager

/**
 * Work done once after the app is upgraded: the count of launches since the upgrade starts over.
 */
object AppUpdater {
    @JvmStatic
    fun doAppUpdateConfigTasks(context: Context, appConfig: ApplicationConfiguration) {
        PreferencesManager.resetLaunchCounterSinceUpgrade(context)
    }
}
