package com.alravik.android.news.features.configuration

/**
 * How long the app may stay unused before it opens on the reader's home again; 0 is never.
 */
object AutoNavUserHomeTracker {
    var inactivityPeriodMillis: Long = 0
        private set

    @JvmStatic
    fun setAutoNavUserHomeInactivityPeriod(period: Long) {
        inactivityPeriodMillis = period
    }
}
