package com.alravik.android.utils

import com.alravik.android.content.IAnalyticsService

/**
 * The app's analytics, set at start-up.
 */
lateinit var instance: IAnalyticsService
