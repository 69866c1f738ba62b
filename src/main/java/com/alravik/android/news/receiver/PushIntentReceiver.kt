/*
 * On the push-opened broadcast, starts the app's launch activity. Any other action, or a package
 * with no launch intent, does nothing.
 */
package com.alravik.android.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Opens the app when the reader taps one of its push notifications.
 */
class PushIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_OPENED) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                // A receiver's context is not an activity, so this start needs
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    companion object {
        const val ACTION_OPENED = "com.urbanairship.push.OPENED"
    }
}
