package com.alravik.android.core_networking

/**
 * Receives the result of a content request, or its failure.
 */
interface ContentRetrievalListener<T> {
    fun onResponse(data: T)

    fun onError(e: Exception)
}
