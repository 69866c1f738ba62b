package com.evnedor.CinBaseball.ui.widget

import android.appwidget.AppWidgetProvider

/**
 * This app's widget provider, the one its widget job updates.
 */
class USATodayWidgetProvider : AppWidgetProvider()
