package com.alravik.android.ads

import android.content.Context
import com.alravik.android.utils.addBackgroundTask

internal lateinit var appContext: Context
internal lateinit var pubId: String
internal lateinit var appName: String

/**
 * Starts comScore for this publisher and app, off the main thread, with the reader's consent.
 */
fun init(context: Context, customerId: String, publisherSecret: String, applicationName: String) {
    appContext = context.applicationContext
    pubId = customerId
    appName = applicationName
    addBackgroundTask(ComScoreInitAction)
}
