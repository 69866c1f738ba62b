package com.alravik.android.news.features.widget

import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent

/**
 * The widget job shared by the apps: when it starts, it asks the app's widget provider to update
 * every widget it has placed.
 */
abstract class WidgetJobService : JobService() {
    abstract fun getWidgetProviderClass(): Class<*>

    override fun onStartJob(params: JobParameters?): Boolean {
        val ids = AppWidgetManager.getInstance(this)
            .getAppWidgetIds(ComponentName(this, getWidgetProviderClass()))
        sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(this, getWidgetProviderClass())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
