/*
 * A process-wide LRU cache of query results keyed by string, reached only through companion
 * functions that share one lazily built instance. Each stored Entry carries two absolute
 * millisecond deadlines: a hard ttl read by isExpired and a soft ttl read by refreshNeeded.
 * Callers store with putCachedResult or addEntry, read with getCachedResult according to a
 * ContentRetriever.CachePolicy, and can push a soft deadline later with updateCachedResult.
 */
package com.alravik.android.core_networking

import androidx.collection.LruCache

/**
 * Provides a common cache functionality to different queries.
 */
class ObjectCache private constructor() {
    /**
     * LruCache counts each entry as size 1 here, so the 101st insert evicts the least recently
     * used key.
     */
    private val objectCache: LruCache<String, Entry> = object : LruCache<String, Entry>(100) {}

    class Entry {
        var data: Any
        var ttl: Long = Long.MAX_VALUE
        var softTtl: Long = Long.MAX_VALUE

        constructor(data: Any) {
            this.data = data
        }

        /**
         * The ttl argument is an absolute time in milliseconds and sets only the soft deadline, so
         * the entry reports refreshNeeded after it but not isExpired.
         */
        constructor(data: Any, ttl: Long) {
            this.data = data
            softTtl = ttl
        }

        val isExpired: Boolean
            get() = ttl < System.currentTimeMillis()

        fun refreshNeeded(): Boolean = softTtl < System.currentTimeMillis()
    }

    private object SingletonHolder {
        val instance = ObjectCache()
    }

    companion object {
        private const val LOG_TAG = "ObjectCache"

        private val objectCache: LruCache<String, Entry>
            get() = ObjectCache.SingletonHolder.instance.objectCache

        fun getEntry(path: String): Entry? {
            return objectCache[path]
        }

        fun addEntry(key: String, value: Any) {
            objectCache.put(key, Entry(value))
        }

        fun removeEntry(key: String) {
            objectCache.remove(key)
        }

        /**
         * A null policy reads the cache and returns even entries that need a refresh; otherwise
         * readCache must allow the read, and a stale entry is returned only when staleRead allows
         * it.
         */
        fun <T> getCachedResult(url: String, cachePolicy: ContentRetriever.CachePolicy?): T? {
            if (cachePolicy == null || cachePolicy.readCache()) {
                val cachedResult = getEntry(url)
                if (cachedResult != null && (cachePolicy == null || cachePolicy.staleRead() || !cachedResult.refreshNeeded())) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        return cachedResult.data as T
                    } catch (e: ClassCastException) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

        /**
         * Only the soft deadline changes; removing and re-adding the entry also makes it the most
         * recently used.
         */
        fun updateCachedResult(key: String, ttl: Long) {
            val cachedResult = getEntry(key)
            if (cachedResult != null) {
                cachedResult.softTtl = ttl
                objectCache.remove(key)
                objectCache.put(key, cachedResult)
            }
        }

        fun <T> getCachedResult(key: String): T? {
            return getCachedResult<T>(key, null)
        }

        fun putCachedResult(key: String, data: Any, ttl: Long) {
            objectCache.put(key, Entry(data, ttl))
        }
    }
}
