package com.alravik.android.core_networking

import com.alravik.android.content.Transformer
import okhttp3.Call
import okhttp3.Request

/**
 * Implements a basic request to the GraphQL content API.
 */
internal open class TypeTransformingContentApiRequest<IntermediateType, T>(key: String? = null,
                                                                           cachePolicy: ContentRetriever.CachePolicy = ContentRetriever.CachePolicy.UNCACHED,
                                                                           cacheLifetime: Long = 0,
                                                                           intermediateType: Class<IntermediateType>,
                                                                           type: Class<T>,
                                                                           siteCode: String,
                                                                           apiKey: String,
                                                                           url: String,
                                                                           query: String,
                                                                           listener: ContentRetrievalListener<T>? = null,
                                                                           transformer: Transformer<IntermediateType, T>? = null)
    : RootContentApiRequest<IntermediateType, T>(key, cachePolicy, cacheLifetime, intermediateType, type, listener, transformer),
        CancelableRetrofitRequest {
    /** The OkHttp call created for the request. */
    var call: Call? = null
    /** Provides the base-level request to be used. */
    val request: Request

    init {
        // The query is appended right after "query=", so url must already end with "?" or "&".
        // Newlines become spaces and the ends are trimmed: "{\n  a\n}\n" becomes "{   a }".
        val urlString = "${url}query=" + query.replace("\n", " ").trim()
        val requestBuilder = Request.Builder()
            .url(urlString)
            .addHeader("content-type", "application/graphql")
            .addHeader("x-api-key", apiKey)
            .addHeader("x-sitecode", siteCode)
            .cacheControl(ContentRetriever.getCacheControl(cachePolicy, cacheLifetime))
            .get()
        // This must follow cacheControl(), which replaces any existing Cache-Control header. Added
        // afterwards, it becomes a second Cache-Control header.
        if (cachePolicy.staleReadOnError()) {
            requestBuilder.addHeader("Cache-Control", "stale-if-error")
        }
        request = requestBuilder.build()
    }


    /**
     * Cancels any asynchronous OkHttp request, then cancels the listener and sets the
     * cancel flag (which will be evaluated before returning any data).
     */
    override fun cancel() {
        // super cancels the listener and sets the flag first, so the failure that canceling the
        // in-flight HTTP call reports is dropped.
        super.cancel()
        call?.cancel()
    }

    override fun networkRequest() {
        // With no client configured, no call is made and the listener is never notified.
        call = ContentRetriever.okHttpClient?.newCall(request)
        // This request object receives onResponse/onFailure.
        call?.enqueue(this)
    }

    override fun handleSuccess(data: Any) { parseResponse(data) }
}
