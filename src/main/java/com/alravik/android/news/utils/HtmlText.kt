/*
 * Turns a string of HTML markup into styled text through the app's Html helper, in legacy mode.
 */
package com.alravik.android.news.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.alravik.android.news.features.base.utils.Html

fun String.toHtml(): Spanned = Html.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
