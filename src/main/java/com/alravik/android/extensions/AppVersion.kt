package com.alravik.android.extensions

import android.content.Context

/**
 * The app's version name, as the reader sees it in the store.
 */
fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
