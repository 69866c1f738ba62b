package com.alravik.android.content

/**
 * A handle on a request in flight, to cancel it.
 */
interface CancelableRequest {
    fun cancel()

    fun isCanceled(): Boolean
}
