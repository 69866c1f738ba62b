package com.alravik.android.core_networking

import com.fasterxml.jackson.databind.ObjectMapper
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.Parser
import com.alravik.android.content.Transformer
import java.io.IOException
import java.util.concurrent.ExecutorService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Provides a base implementation for any content request. The cache is checked for existing
 * data, which is used directly if it exists and is still acceptable. Otherwise, the
 * request is submitted to the canonical source and the response (if successful) is parsed
 * and returned.
 */
internal abstract class RootContentApiRequest<IntermediateType, T>(val key: String? = null,
                                                                   val cachePolicy: ContentRetriever.CachePolicy = ContentRetriever.CachePolicy.UNCACHED,
                                                                   private val cacheLifetime: Long = 0,
                                                                   private val intermediateType: Class<IntermediateType>,
                                                                   val type: Class<T>,
                                                                   val listener: ContentRetrievalListener<T>? = null,
                                                                   val transformer: Transformer<IntermediateType, T>? = null)
    : CancelableRetrofitRequest,
        Callback {
    /** Flag indicating whether the request has been cancelled. */
    @Volatile var canceled = false
    /** Provides the deserialization parser. */
    val mapper: ObjectMapper = Parser.objectMapper
    /** Provides the processing background executor. */
    val executor: ExecutorService = Parser.parserExecutor
    /** Sends a request to the actual data service (canonically). */
    abstract fun networkRequest()
    /** Processes the response data from the data source (canonically). */
    abstract fun handleSuccess(data: Any)

    /**
     * Cancels the listener if it is cancelable, then sets the cancel flag (which will be
     * evaluated before returning any data).
     */
    override fun cancel() {
        (listener as? CancelableRequest)?.cancel()
        // The listener is canceled before the flag is set. Every later delivery path checks the
        // flag, so nothing reaches the listener afterwards.
        canceled = true
    }

    override fun isCanceled() = canceled

    /** Submits the network request. */
    override fun submit(): CancelableRequest {
        networkRequest()
        return this
    }

    /** Parses the inbound response and notifies listeners or updates the cache. */
    override fun onResponse(call: Call, response: Response) {
        // use closes the response body on every path, including the early return for a canceled
        // request.
        response.use {
            if (canceled) return
            if (!response.isSuccessful) {
                handleFailure(IOException(response.message))
            } else {
                var data: Any? = null
                // The parsed object cache is consulted only when OkHttp served the response from
                // its HTTP cache: either with no network response at all, or after a 304
                // revalidation. A key and a cache-writing policy are also required.
                if (key != null && cachePolicy.writeCache() &&
                        response.cacheResponse != null &&
                        (response.networkResponse == null || response.networkResponse?.code == 304)) {
                    data = ObjectCache.getCachedResult(key)
                    if (data != null) {
                        // A 304 means the server confirmed the cached copy, so the stored object's
                        // expiration is extended by cacheLifetime.
                        if (response.networkResponse?.code == 304) {
                            // extend the expiration of the existing cache data
                            ObjectCache.updateCachedResult(key, cacheExpiration(cacheLifetime))
                        }
                    }
                }
                // If the object cache misses, the body is parsed even when HTTP came from cache.
                if (data == null) {
                    val apiResponse: ContentApiResponse<Any>? = response.body?.let {
                        try {
                            // Jackson parse errors are IOExceptions; they yield null here and are
                            // reported as not found below.
                            mapper.readValue(it.charStream(), ContentApiResponse::class.java)
                        } catch (ioex: IOException) {
                            ioex.printStackTrace()
                            null
                        }
                    }
                    // A body without data.response is treated as not found, not as a parse error.
                    data = apiResponse?.data?.response
                    if (data == null) {
                        handleFailure(IOException("404 - not found"))
                    } else {
                        handleSuccess(data)
                    }
                } else {
                    // The cached object is delivered on the parser executor, not on the OkHttp
                    // callback thread.
                    executor.submit {
                        if (canceled) return@submit
                        // A cached object of a different type than T is treated as not found.
                        if (data != null && type.isAssignableFrom(data.javaClass)) {
                            val item = type.cast(data)
                            if (item != null && listener != null) {
                                listener.onResponse(item)
                            } else {
                                handleFailure(IOException("404 - not found"))
                            }
                        } else {
                            handleFailure(IOException("404 - not found"))
                        }
                    }
                }
            }
        }
    }

    /** Parses an API response, caches the result and calls listener with result. */
    fun parseResponse(data: Any) {
        executor.submit {
            try {
                val content = mapper.convertValue(data, intermediateType)
                // Cancellation can happen while converting, so the flag is checked again before
                // delivery.
                if (!canceled && listener != null) {
                    listener.onResponse(determineResult(content, key, cachePolicy, cacheLifetime, null, type, transformer))
                }
            } catch (ex: Exception) {
                // Conversion or transform failures go through handleFailure, so a stale cached
                // value may still be served.
                if (!canceled) handleFailure(ex)
            }
        }
    }

    /** If stale data exists in the cache, it is returned if there is an error;
     * otherwise the listener is notified of the error. */
    fun handleFailure(t: Throwable) {
        // A canceled request never reports an error.
        if (canceled) return
        val ex = ContentRetriever.convertRetrofitThrowable(t)
        // This falls back to the cached value for key. Without a key, onError is always called.
        if (cachePolicy.staleReadOnError()) {
            val cached =
                if (key != null) ObjectCache.getCachedResult<T>(key, null) else null
            if (cached != null) {
                listener?.onResponse(cached)
                return
            }
        }
        listener?.onError(ex)
    }

    /** Failure handler used by the OkHttp request. */
    override fun onFailure(call: Call, e: IOException) {
        // Transport failures take the same stale-cache fallback as HTTP errors.
        handleFailure(e)
    }
}
