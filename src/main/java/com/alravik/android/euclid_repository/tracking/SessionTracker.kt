package com.alravik.android.euclid_repository.tracking

import android.content.Context
import com.alravik.android.news.features.local_storage.PreferencesManager

/**
 * Counts app sessions: each start of the app is one more launch since the last upgrade.
 */
object SessionTracker {
    @JvmStatic
    fun initialize(context: Context) {
        PreferencesManager.incrementLaunchCounterSinceUpgrade(context)
    }
}
