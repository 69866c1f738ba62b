/*
 * Sends a Retrofit call and hands the raw response body bytes to a ContentRetrievalListener.
 * submit enqueues the main call with a RawCallback; a failed HTTP status or a body read error goes
 * to onFailure. When the cache policy allows stale reads on error, onFailure runs the fallback
 * call synchronously on the callback thread and, if that succeeds, passes its response back
 * through onResponse. Otherwise the listener gets onError with the converted throwable, and a
 * canceled call reports nothing.
 */
package com.alravik.android.core_networking

import com.alravik.android.content.CancelableRequest
import com.alravik.android.core_networking.ContentRetriever.CachePolicy
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RawRetrofitRequest internal constructor(
    private val mainCall: Call<ResponseBody>?,
    private val cachePolicy: CachePolicy,
    private val fallback: Call<ResponseBody>,
    private val listener: ContentRetrievalListener<ByteArray?>?
) : CancelableRetrofitRequest {
    override fun cancel() {
        mainCall?.cancel()
    }

    /**
     * A request with no main call counts as not canceled.
     */
    override fun isCanceled(): Boolean = mainCall?.isCanceled == true

    override fun submit(): CancelableRequest {
        val call = mainCall!! //Must have been created by this point.
        call.enqueue(RawCallback(listener, cachePolicy, fallback))
        return this
    }

    private inner class RawCallback(
        private val listener: ContentRetrievalListener<ByteArray?>?,
        private val cachePolicy: CachePolicy,
        private val cacheCall: Call<ResponseBody>?
    ) :
        Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (call.isCanceled) return  //Do nothing if have been canceled.

            // Non-2xx responses go to onFailure, so they can also fall back to the cached copy.
            if (!response.isSuccessful) {
                onFailure(call, ContentRetriever.convertRetrofitErrorResponse(response))
                return
            }
            try {
                // A successful response without a body is delivered as null.
                listener?.onResponse(response.body()?.bytes())
            } catch (e: Exception) {
                onFailure(call, e)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // A canceled call reaches neither listener callback, nor the fallback.
            if (call.isCanceled) return
            if (cachePolicy.staleReadOnError()) {
                if (cacheCall != null) {
                    try {
                        // The fallback runs with execute, so it blocks whichever thread delivers
                        // the main call's callback.
                        val cacheResponse = cacheCall.execute()
                        if (cacheResponse.isSuccessful) {
                            // The fallback call and its response go through the same success path,
                            // so a canceled fallback is dropped and a body read error goes back to
                            // onFailure.
                            onResponse(cacheCall, cacheResponse)
                            return
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                }
            }
            // Reached when stale reads on error are off, the fallback is null or unsuccessful, or
            // it throws; the listener then sees the main call's error.
            listener?.onError(ContentRetriever.convertRetrofitThrowable(t))
        }
    }
}
