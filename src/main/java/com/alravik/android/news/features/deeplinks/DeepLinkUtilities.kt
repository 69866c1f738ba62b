package com.alravik.android.news.features.deeplinks

import android.content.Context
import android.net.Uri
import com.alravik.android.news.features.configuration.ApplicationConfiguration

/**
 * Which links the app shows itself: those of its deep-link scheme and those of its own website.
 */
object DeepLinkUtilities {
    @JvmStatic
    fun canDisplayUrl(context: Context, url: String): Boolean {
        val config = ApplicationConfiguration.getAppConfig(context)
        val uri = Uri.parse(url)
        val scheme = config.getDeepLinkCustomScheme(context)
        return (scheme != null && uri.scheme == scheme) ||
            (uri.host != null && uri.host == config.website?.let { Uri.parse(it).host })
    }
}
