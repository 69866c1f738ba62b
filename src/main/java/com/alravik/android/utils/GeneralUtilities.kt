/*
 * Null becomes an empty string; any other string is returned unchanged.
 */
package com.alravik.android.utils

object GeneralUtilities {
    @JvmStatic
    fun nullToEmpty(value: String?): String = value ?: ""
}
