package com.alravik.android.core_networking

/**
 * Receives a value read from the object cache, or null when there was none.
 */
interface CacheRetrievalListener<T> {
    fun onResponse(data: T)
}
