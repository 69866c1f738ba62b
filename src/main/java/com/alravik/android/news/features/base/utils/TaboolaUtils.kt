package com.alravik.android.news.features.base.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Taboola's recommendations open from the activity last resumed: its name and the activity.
 */
object TaboolaUtils {
    var lastActivePair: Pair<String, WeakReference<Activity>>? = null
        private set

    @JvmStatic
    fun setLastActivePair(activity: Activity) {
        lastActivePair = activity.javaClass.name to WeakReference(activity)
    }
}
