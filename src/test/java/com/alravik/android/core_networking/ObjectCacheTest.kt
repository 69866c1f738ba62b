/*
 * Tests ObjectCache, a static in-memory store. Entries carry an expiry time that each CachePolicy
 * checks on read, and when the cache is full the least recently used entry is evicted. It also
 * covers how each policy turns into request headers and into an OkHttp CacheControl.
 */
package com.alravik.android.core_networking

import com.alravik.android.core_networking.ContentRetriever.CachePolicy
import okhttp3.CacheControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObjectCacheTest {
    @Test
    fun entriesHonourSoftTtlAndThePolicy() {
        // One millisecond in the past, so "stale" has already expired when it is read.
        val past = System.currentTimeMillis() - 1
        ObjectCache.putCachedResult("stale", "old", past)
        ObjectCache.putCachedResult("fresh", "new", System.currentTimeMillis() + 60000)
        // PREFER_FRESH hides the expired entry, while STALE_READ and the overload without a policy
        // still return it. UNCACHED and REFRESH return nothing, even for the fresh entry.
        assertNull(ObjectCache.getCachedResult<String>("stale", CachePolicy.PREFER_FRESH))
        assertEquals("old", ObjectCache.getCachedResult<String>("stale", CachePolicy.STALE_READ))
        assertEquals("old", ObjectCache.getCachedResult<String>("stale"))
        assertEquals("new", ObjectCache.getCachedResult<String>("fresh", CachePolicy.STRICT_FRESHNESS))
        assertNull(ObjectCache.getCachedResult<String>("fresh", CachePolicy.UNCACHED))
        assertNull(ObjectCache.getCachedResult<String>("fresh", CachePolicy.REFRESH))

        // Moving the expiry into the future makes the same entry fresh again without replacing its
        // value.
        ObjectCache.updateCachedResult("stale", System.currentTimeMillis() + 60000)
        assertEquals("old", ObjectCache.getCachedResult<String>("stale", CachePolicy.PREFER_FRESH))
    }

    @Test
    fun theLeastRecentlyUsedEntryGoesFirst() {
        // After 100 entries, touching key0 makes key1 the least recently used. Adding key100 then
        // evicts key1 and keeps key0.
        for (i in 0 until 100) ObjectCache.addEntry("key$i", i)
        ObjectCache.getEntry("key0")
        ObjectCache.addEntry("key100", 100)
        assertEquals(0, ObjectCache.getEntry("key0")!!.data)
        assertNull(ObjectCache.getEntry("key1"))
    }

    @Test
    fun policiesGiveTheirHeadersAndCacheControls() {
        // The given age is written into max-age unchanged, so 600000 gives max-age=600000.
        assertEquals(mapOf("Cache-Control" to "public, max-age=600000"), CachePolicy.PREFER_FRESH.getRequestHeaders(600000))
        // STALE_READ ignores the age and returns the shared staleReadHeaders map itself.
        assertSame(ContentRetriever.staleReadHeaders, CachePolicy.STALE_READ.getRequestHeaders(0))
        assertEquals(mapOf("Cache-Control" to "public, no-cache", "X-Site" to "CIN"),
            CachePolicy.REFRESH.getRequestHeaders(300000, mapOf("X-Site" to "CIN")))
        // UNCACHED adds no Cache-Control header and returns just the extra headers passed in.
        // REFRESH merges those extras with its own no-cache header.
        assertEquals(mapOf("X-Site" to "CIN"), CachePolicy.UNCACHED.getRequestHeaders(0, mapOf("X-Site" to "CIN")))

        val uncached = ContentRetriever.getCacheControl(CachePolicy.UNCACHED, 0)
        assertTrue(uncached.noCache && uncached.noStore)
        // STALE_READ maps to OkHttp's FORCE_CACHE, which answers only from the cache.
        assertSame(CacheControl.FORCE_CACHE, ContentRetriever.getCacheControl(CachePolicy.STALE_READ, 0))
        // PREFER_FRESH with age 0 gives an empty CacheControl.
        assertEquals("", ContentRetriever.getCacheControl(CachePolicy.PREFER_FRESH, 0).toString())
        // This flag separates the two fresh policies: PREFER_FRESH may fall back to a stale copy
        // on error, STRICT_FRESHNESS may not.
        assertTrue(CachePolicy.PREFER_FRESH.staleReadOnError() && !CachePolicy.STRICT_FRESHNESS.staleReadOnError())
    }
}
