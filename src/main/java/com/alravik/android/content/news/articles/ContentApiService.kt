package com.alravik.android.content.news.articles

import android.content.Context

/**
 * Where content requests go: the content API's URL pattern, its key and the site code.
 */
object ContentApiService {
    var urlPattern: String? = null
        private set
    var apiKey: String = ""
        private set
    var siteCode: String = ""
        private set

    internal fun set(urlPattern: String?, apiKey: String, siteCode: String) {
        this.urlPattern = urlPattern
        this.apiKey = apiKey
        this.siteCode = siteCode
    }
}

fun initContentApiService(context: Context, urlPattern: String?, apiKey: String, siteCode: String) =
    ContentApiService.set(urlPattern, apiKey, siteCode)
