package com.alravik.android.core_networking

import okhttp3.OkHttpClient

/**
 * TLS set-up for the app's OkHttp clients. OkHttp 4 runs from API 21 on and itself turns on every
 * TLS version of its connection specs that the platform supports, TLS 1.2 included, so the
 * builder needs nothing more.
 */
object TLSSocketFactory {
    @JvmStatic
    fun enableTLSCompatibility(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
