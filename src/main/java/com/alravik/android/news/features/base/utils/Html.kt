package com.alravik.android.news.features.base.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object Html {
    /**
     * A null source gives empty text.
     */
    @JvmStatic
    fun fromHtml(source: String?, flags: Int): Spanned = HtmlCompat.fromHtml(source ?: "", flags)
}
