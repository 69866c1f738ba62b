package com.alravik.android.news.features.base.utils

import android.content.Context
import android.content.pm.ShortcutManager

/**
 * Home-screen shortcuts to recent sections; when the config turns them off, any left are removed.
 */
object SectionUtils {
    @JvmStatic
    fun initShortcuts(context: Context, enabled: Boolean) {
        if (!enabled) context.getSystemService(ShortcutManager::class.java)?.removeAllDynamicShortcuts()
    }
}
