package com.alravik.android.news

import com.alravik.android.news.features.configuration.ApplicationConfiguration

/**
 * The app's own part of start-up: its configuration is loaded, and with it the configuration
 * tasks run (subscriptions, default home, newsletters, ...).
 */
fun initialize(app: EuclidApp) {
    ApplicationConfiguration.getAppConfig(app)
}
