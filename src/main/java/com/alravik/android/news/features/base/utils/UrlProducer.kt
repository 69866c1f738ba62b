/*
 * Returns the Atoms configuration URL, read from the app's string resources on each call.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.R

object UrlProducer {
    @JvmStatic
    fun produceAtomsConfigUrl(context: Context): String = context.getString(R.string.atoms_config_url)
}
