/*
 * Repeatedly calls checkForNewTopicContent on an activity by reposting itself on a handler at the
 * configured period.
 */
package com.alravik.android.news.features.front

import android.os.Handler

import com.alravik.android.news.features.configuration.ApplicationConfiguration

import java.lang.ref.WeakReference

class NewTopicContentRunnable(activity: ActivityNavigation,
                              val handler: Handler) : Runnable {
    val ref = WeakReference(activity)

    override fun run() {
        // Once the activity has been collected, the runnable stops reposting itself, which ends
        // the loop.
        ref.get()?.let {
            it.checkForNewTopicContent()

            // The period is configured in minutes.
            val appConfig = ApplicationConfiguration.getAppConfig(it)
            // For example, a period of 5 gives a delay of 300000 ms.
            handler.postDelayed(this, (appConfig.checkTopicsContentPeriod * 60000).toLong())
        }
    }
}
