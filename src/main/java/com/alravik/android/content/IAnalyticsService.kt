package com.alravik.android.content

import android.content.Context

/**
 * Where the app reports what the reader views and does.
 */
interface IAnalyticsService {
    fun trackFront(name: String, isRefresh: Boolean, context: Context, extras: Map<String, String>?)

    fun gaDefaultHomeFront(context: Context, displayName: String)
}
