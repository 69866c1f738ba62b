/*
 * Runs ContentRetriever against a local MockWebServer, using the real OkHttp client it builds. It
 * checks client set-up, how each CachePolicy maps to request headers and to cache use,
 * cancellation, stale-if-error answers, untyped and cached-object loads, and config files.
 * ContentRetriever keeps its Retrofit, initializer and service in static fields, so initialize()
 * rebuilds them for every test and clears the service by reflection. load() turns the listener
 * callbacks into a blocking Result, so each step can be asserted in order.
 */
package com.alravik.android.core_networking

import android.os.Looper
import com.alravik.android.core_networking.ContentRetriever.CachePolicy
import com.alravik.android.news.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import java.io.File
import java.io.InputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

@RunWith(RobolectricTestRunner::class)
class ContentRetrieverTest {
    /**
     * A data class, so a fetched result compares equal to Score(5).
     */
    data class Score(val runs: Int = 0)

    interface ScoreService {
        @GET
        fun get(@Url url: String): Call<Score>
    }

    private val server = MockWebServer()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = server.shutdown()

    @Before
    fun initialize() {
        // Port 0 lets the system pick a free port for each test.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The user agent is this property followed by the version suffix, which gives
        // "Dalvik/2.1.0 CinBaseball/1.0", as rawResultsFollowTheirCachePolicy checks.
        System.setProperty("http.agent", "Dalvik/2.1.0")
        ContentRetriever.setUserAgentVersion(" CinBaseball/1.0")
        ContentRetriever.initRetrofit(context)
        // Blocks on the initializer, so the clients exist before any test reads them.
        ContentRetriever.retrofitInitializer!!.get()
        // The service is built once per process; an earlier test's app start-up may have built it
        // on that app's client, whose cache clearDiskCache no longer reaches.
        ContentRetriever::class.java.getDeclaredField("generalService").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Completes a future from whichever callback fires and waits at most 10 seconds. A callback
     * that never comes fails the test with a timeout instead of hanging it.
     */
    private fun load(path: String, policy: CachePolicy): Result<String> {
        val result = CompletableFuture<Result<String>>()
        ContentRetriever.loadRawResult(server.url(path).toString(), policy, object : ContentRetrievalListener<ByteArray?> {
            override fun onResponse(data: ByteArray?) { result.complete(Result.success(String(data!!))) }
            override fun onError(e: Exception) { result.complete(Result.failure(e)) }
        })
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun initRetrofitBuildsTheClients() {
        val client = ContentRetriever.okHttpClient!!
        assertEquals(File(context.cacheDir, "responses"), client.cache!!.directory)
        // 64L shl 20 is 64 MiB of response cache, kept under cacheDir/responses.
        assertEquals(64L shl 20, client.cache!!.maxSize())
        assertEquals(128, client.dispatcher.maxRequests)
        assertEquals(128, client.dispatcher.maxRequestsPerHost)
        assertTrue(client.followRedirects)
        // The assertion checks order as well as types: StaleIfErrorInterceptor comes before the
        // user-agent interceptor.
        assertEquals(listOf(StaleIfErrorInterceptor::class.java, ContentRetriever.UserAgentInterceptor::class.java),
            client.interceptors.map { it.javaClass })
        // The HEAD Retrofit runs on a client that does not follow redirects, unlike the general
        // client.
        assertFalse((ContentRetriever.headRetrofit!!.callFactory() as OkHttpClient).followRedirects)
        assertTrue(Glide.get(context).registry.getModelLoaders(GlideUrl("http://x/")).isNotEmpty())
        // getRetrofitInstance is expected to hand back the same instance getRetrofit already
        // holds.
        assertEquals(ContentRetriever.getRetrofit(), ContentRetriever.getRetrofitInstance(context))
    }

    @Test
    fun rawResultsFollowTheirCachePolicy() {
        // max-age=0 makes the stored response stale at once, so the later loads show which
        // policies accept a stale entry.
        server.enqueue(MockResponse().setBody("abc").addHeader("Cache-Control", "max-age=0"))
        assertEquals("abc", load("/raw", CachePolicy.PREFER_FRESH).getOrThrow())
        val first = server.takeRequest()
        // PREFER_FRESH sends max-age=300 on the request, along with the user agent set in
        // initialize().
        assertEquals("public, max-age=300", first.getHeader("Cache-Control"))
        assertEquals("Dalvik/2.1.0 CinBaseball/1.0", first.getHeader("User-Agent"))

        // STALE_READ answers from the disk cache, so the server still counts only one request.
        assertEquals("abc", load("/raw", CachePolicy.STALE_READ).getOrThrow())
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setBody("def"))
        // UNCACHED goes to the server and asks neither for a cached answer nor for storage.
        assertEquals("def", load("/raw", CachePolicy.UNCACHED).getOrThrow())
        assertEquals("public, no-cache, no-store", server.takeRequest().getHeader("Cache-Control"))

        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        // On a 500, PREFER_FRESH falls back to the stale "abc", while STRICT_FRESHNESS reports the
        // error, whose message is the response body.
        assertEquals("abc", load("/raw", CachePolicy.PREFER_FRESH).getOrThrow())
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        assertEquals("down", load("/raw", CachePolicy.STRICT_FRESHNESS).exceptionOrNull()!!.message)
        // STALE_READ with nothing cached fails instead of going to the network.
        assertTrue(load("/never-cached", CachePolicy.STALE_READ).isFailure)

        // Clearing the disk cache removes "abc", so a cache-only read fails afterwards.
        ContentRetriever.clearDiskCache()
        assertTrue(load("/raw", CachePolicy.STALE_READ).isFailure)
    }

    @Test
    fun aRawLoadReportsNothingOnceCanceledAndAnErrorWithoutNetworking() {
        // The headers are held back for 5 seconds, so the request is still in flight when cancel()
        // runs.
        server.enqueue(MockResponse().setBody("late").setHeadersDelay(5, TimeUnit.SECONDS))
        val delivered = CompletableFuture<Any?>()
        val request = ContentRetriever.loadRawResult(server.url("/slow").toString(), CachePolicy.PREFER_FRESH, object : ContentRetrievalListener<ByteArray?> {
            override fun onResponse(data: ByteArray?) { delivered.complete(data) }
            override fun onError(e: Exception) { delivered.complete(e) }
        })
        server.takeRequest()
        request.cancel()
        // After cancel neither callback may fire, so the one-second wait must end in a timeout.
        assertThrows(TimeoutException::class.java) { delivered.get(1, TimeUnit.SECONDS) }

        // Nulling these three statics returns ContentRetriever to its never-initialized state, in
        // which a load reports an error through onError.
        for (name in listOf("retrofit", "retrofitInitializer", "generalService"))
            ContentRetriever::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        assertEquals("Retrofit not initialized", load("/raw", CachePolicy.UNCACHED).exceptionOrNull()!!.message)
    }

    @Test
    fun staleIfErrorAnswersFromTheCacheWhenTheServerFails() {
        // Calls the OkHttp client directly with stale-if-error on the request, outside
        // ContentRetriever's policies.
        fun get(path: String) = ContentRetriever.okHttpClient!!.newCall(
            Request.Builder().url(server.url(path)).header("Cache-Control", "stale-if-error").build()).execute()
        server.enqueue(MockResponse().setBody("abc").addHeader("Cache-Control", "max-age=0"))
        assertEquals("abc", get("/scores").body!!.string())
        // The stale copy of /scores is served as a 200 in place of the 503. /standings has no
        // copy, so its 503 and body pass straight through.
        server.enqueue(MockResponse().setResponseCode(503).setBody("busy"))
        get("/scores").use { assertEquals(200, it.code); assertEquals("abc", it.body!!.string()) }
        server.enqueue(MockResponse().setResponseCode(503).setBody("busy"))
        get("/standings").use { assertEquals(503, it.code); assertEquals("busy", it.body!!.string()) }
        // All three calls reached the server, including the one answered from the cache.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun loadUntypedGivesTheMapAndKeepsACopy() {
        // The JSON number 1 is expected back as Int 1 in the map.
        server.enqueue(MockResponse().setBody("{\"teams\":[\"Reds\"],\"n\":1}"))
        val map = CompletableFuture<Map<String?, Any?>>()
        ContentRetriever.loadUntyped(server.url("/untyped").toString(), "untyped.json", object : ContentRetrievalListener<Map<String?, Any?>> {
            override fun onResponse(data: Map<String?, Any?>) { map.complete(data) }
            override fun onError(e: Exception) { map.completeExceptionally(e) }
        })
        assertEquals(mapOf("teams" to listOf("Reds"), "n" to 1), map.get(10, TimeUnit.SECONDS))
        val copy = File(context.filesDir, "untyped.json")
        // The copy may be written after the callback, so this polls for up to 5 seconds until the
        // file exists with content.
        for (i in 0 until 100) if (!copy.exists() || copy.length() == 0L) Thread.sleep(50)
        // getUntyped reads the stored copy back into the same map.
        assertEquals(mapOf("teams" to listOf("Reds"), "n" to 1), ContentRetriever.getUntyped(context, "untyped.json", 0))
        copy.writeText("{broken")
        // With the copy corrupted, the given raw resource is used instead and the corrupt file is
        // deleted.
        assertEquals(mapOf("modules" to mapOf<String, Any>()), ContentRetriever.getUntyped(context, "untyped.json", R.raw.atoms_config))
        assertFalse(copy.exists())
    }

    @Test
    fun cachedObjectsComeFromMemoryDiskOrOneFetch() {
        server.enqueue(MockResponse().setBody("{\"runs\":5}"))
        val service = ContentRetriever.getRetrofit().create(ScoreService::class.java)
        val url = server.url("/object").toString()
        // The second call is answered from memory, so the server sees a single request even though
        // a second Call is built.
        assertEquals(Score(5), ContentRetriever.getCachedObject(url, Score::class.java, service.get(url)))
        assertEquals(Score(5), ContentRetriever.getCachedObject(url, Score::class.java, service.get(url)))
        assertEquals(1, server.requestCount)

        val path = File(context.filesDir, "object.json").path
        // The file path is the cache key. Removing the memory entry makes the next read come from
        // the file on disk.
        ContentRetriever.putCachedObject(path, mapOf("b" to 2), true)
        ObjectCache.removeEntry(path)
        assertEquals(mapOf("b" to 2), ContentRetriever.getCachedObject(path, Map::class.java))

        ObjectCache.removeEntry(path)
        var read: Map<*, *>? = null
        // This is the listener form of the same disk read. The loop below idles the main looper
        // every 20 ms, for up to about 2 seconds, so a result posted there is delivered.
        ContentRetriever.getCachedObject(path, Map::class.java, null, object : CacheRetrievalListener<Map<*, *>?> {
            override fun onResponse(data: Map<*, *>?) { read = data }
        })
        for (i in 0 until 100) if (read == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(mapOf("b" to 2), read)
    }

    @Test
    fun configsRoundTripThroughFiles() = runBlocking {
        writeConfig(context, "config.json", mapOf("team" to "Reds"))
        assertEquals(mapOf("team" to "Reds"), readConfig<Map<String, String>>(File(context.filesDir, "config.json")))
        File(context.filesDir, "bad.json").writeText("{not json")
        // Malformed JSON and a null stream both give null instead of throwing.
        assertNull(readConfig<Map<String, String>>(File(context.filesDir, "bad.json")))
        assertNull(readConfig<Map<String, String>>(null as InputStream?))
    }
}
