package com.alravik.android.core_networking

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * For a request whose Cache-Control says stale-if-error: when the network fails or the server
 * answers 5xx, the cached copy is returned however old it is. Without a cached copy the original
 * answer or error stands.
 */
class StaleIfErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Cache-Control")?.contains("stale-if-error") != true) {
            return chain.proceed(request)
        }
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            return cached(chain, request) ?: throw e
        }
        if (response.code < 500) return response

        // Keep the error's body, since the response must be closed before the cache is asked.
        val body = response.body
        val original = response.newBuilder().body(body?.bytes()?.toResponseBody(body.contentType())).build()
        return cached(chain, request) ?: original
    }

    private fun cached(chain: Interceptor.Chain, request: Request): Response? {
        val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        if (cached.isSuccessful) return cached
        cached.close()
        return null
    }
}
