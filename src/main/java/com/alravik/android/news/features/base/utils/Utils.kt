package com.alravik.android.news.features.base.utils

import android.os.Build

object Utils {
    /**
     * True on Amazon devices, which have no Google services.
     */
    @JvmStatic
    fun isAmazonBuild(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}
