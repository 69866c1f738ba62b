/*
 * Supplies the shared base widget job service with this app's widget provider class.
 */
package com.evnedor.CinBaseball.ui.widget

class WidgetJobService : com.alravik.android.news.features.widget.WidgetJobService() {
    override fun getWidgetProviderClass(): Class<*> {
        return USATodayWidgetProvider::class.java
    }
}
