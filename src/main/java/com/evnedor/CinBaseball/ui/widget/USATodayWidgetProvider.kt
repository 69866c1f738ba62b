package com.evnedor.CinBaseball.ui.widget

import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.evnedor.CinBaseball.AppData
import com.evnedor.CinBaseball.R
import com.evnedor.CinBaseball.StartupActivity
import java.util.concurrent.TimeUnit

/**
 * This app's news widget, the provider its widget job updates: each placed widget shows the top
 * headline the app holds, else the app's name, and opens the app when tapped. While a widget is
 * placed, the widget job runs periodically.
 */
class USATodayWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val news = (context.applicationContext as AppData).news
        val views = RemoteViews(context.packageName, R.layout.widget)
        views.setTextViewText(R.id.widget_text, news?.optJSONObject(0)?.optString("title") ?: context.getString(R.string.app_name))
        views.setOnClickPendingIntent(R.id.widget_text, PendingIntent.getActivity(context, 0,
            Intent(context, StartupActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }

    override fun onEnabled(context: Context) {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(
            JobInfo.Builder(JOB_ID, ComponentName(context, WidgetJobService::class.java))
                .setPeriodic(TimeUnit.MINUTES.toMillis(30))
                .build()
        )
    }

    override fun onDisabled(context: Context) {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_ID)
    }

    companion object {
        private const val JOB_ID = 1
    }
}
