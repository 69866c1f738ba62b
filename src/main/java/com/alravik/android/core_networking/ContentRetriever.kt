package com.alravik.android.core_networking

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.Parser
import com.alravik.android.content.Transformer
import com.alravik.android.exceptions.InvalidEntityException
import com.alravik.android.utils.CancelableFutureTask
import com.alravik.android.utils.addBackgroundTask
import com.alravik.android.utils.maybeAddCancelableMainThreadRequest

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Url

object ContentRetriever {
    /**
     * The [ExecutorService] used to process responses from the network.
     */
    val contentExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The [Handler] running on the main thread, to handle returning the results of the network response to the caller.
     */
    val mainThreadHandler = Handler(Looper.getMainLooper())

    var okHttpClient: OkHttpClient? = null
        private set
    private var retrofit: Retrofit? = null
    @JvmStatic
    var headRetrofit: Retrofit? = null
        private set
    @JvmStatic
    var lastRequest: CancelableFutureTask? = null
    private var retrofitCache: Cache? = null
    private var filesDir: File? = null
    @JvmStatic
    var retrofitInitializer : Future<*>? = null
        private set
    private var generalService: GeneralService? = null
    // the system agent
    var userAgent = System.getProperty("http.agent")
    /**
     * The base headers used to get fresh results from the server while still writing to the cache.
     */
    val refreshHeaders: MutableMap<String, String> = HashMap<String, String>(1).apply {
        put("Cache-Control", "public, no-cache")
    }
    /**
     * The base headers used to get fresh results from the server, and ignore caching.
     */
    val uncachedHeaders: MutableMap<String, String> = HashMap<String, String>(1).apply {
        put("Cache-Control", "public, no-cache, no-store")
    }
    /**
     * The base headers used to get only "fresh" results from the cache. The max-age is filled in with a format call.
     */
    val freshnessHeaders: MutableMap<String, String> = HashMap<String, String>(1).apply {
        put("Cache-Control", "public, max-age=%1d")
    }
    /**
     * The base headers used to get something from the cache as long as it's in the cache.
     */
    val staleReadHeaders: MutableMap<String, String> = HashMap<String, String>(1).apply {
        put("Cache-Control", "public, only-if-cached, max-stale")
    }

    private const val CACHE_CONTROL_HEADER = "Cache-Control"

    private const val FIVE_MINUTES: Long = 300000
    /**
     * 300000 ms, which is five minutes.
     */
    const val DEFAULT_CACHE_LIFETIME = FIVE_MINUTES
    const val COOKIE_HEADER = "Cookie"
    const val TEN_MINUTES: Long = 600000
    const val TWENTY_NINE_MINUTES: Long = 1740000
    const val TWENTY_FOUR_HOURS: Long = 86400000
    private val refreshCacheControl: CacheControl = CacheControl.Builder().build()
    private val uncachedCacheControl: CacheControl = CacheControl.Builder()
            .noCache()
            .noStore()
            .build()
    var useTestInterceptors = false
    /**
     * Annotations need a compile-time constant, so this repeats the staleReadHeaders value instead
     * of referencing the map.
     */
    const val ANY_CACHED = "Cache-Control: public, only-if-cached, max-stale"
    private const val DISK_SIZE_BYTES = 64 * 1024 * 1024
    private var testInterceptor: Interceptor? = null
    private var testImageInterceptor : Interceptor? = null

    fun addTestInterceptor(interceptor: Interceptor?) {
        testInterceptor = interceptor
    }

    fun addTestImageInterceptor(interceptor: Interceptor?) {
        testImageInterceptor = interceptor
    }

    /**
     * Retrieve the corresponding [CacheControl] for a given [CachePolicy] parameter.
     *
     * @param cachePolicy The caching policy to check
     * @param maxAge The TTL for the cache policy
     * @return The corresponding [CacheControl] for the given [CachePolicy].
     */
    fun getCacheControl(cachePolicy: CachePolicy?, maxAge: Long): CacheControl {
        // REFRESH, STRICT_FRESHNESS, PREFER_FRESH and null all map to an empty CacheControl, which
        // is OkHttp's default behaviour.
        return when (cachePolicy) {
            CachePolicy.UNCACHED -> uncachedCacheControl
            CachePolicy.STALE_READ -> CacheControl.FORCE_CACHE
            else -> refreshCacheControl
        }
    }

    // evict everything from the response cache
    @JvmStatic
    fun clearDiskCache() {
        try {
            // Does nothing before the cache exists. The in-memory ObjectCache is not cleared.
            retrofitCache?.evictAll()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Utility method to cast a [Throwable] to an [Exception] if possible.
     *
     * @param t The [Throwable] to convert
     * @return If `t` is an [Exception], it is cast and returned. Otherwise, a new [Exception] is
     * created with `t` set as its cause.
     */
    @JvmStatic
    fun convertRetrofitThrowable(t: Throwable): Exception {
        // Errors such as OutOfMemoryError are wrapped rather than rethrown.
        return if (t is Exception) {
            t
        } else {
            Exception(t)
        }
    }

    @JvmStatic
    fun convertRetrofitErrorResponse(response: Response<*>): Exception {
        // The error body can be read only once. This falls back to "retrofit error" when there is
        // no body, and to the status message if reading fails.
        return Exception(try {
            response.errorBody()?.string() ?: "retrofit error"
        } catch (ioe: IOException) {
            response.message()
        })
    }

    /**
     * Call this with your version in your sending implementation, adds it to the system User Agent
     * @param userAgentVersion your version to send in
     */
    @JvmStatic
    fun setUserAgentVersion(userAgentVersion: String) {
        // Always appends to the system agent, not to the current value, so repeated calls don't
        // stack. No separator is added: "A" + " v2" gives "A v2".
        userAgent = System.getProperty("http.agent") + userAgentVersion
    }

    /**
     * Logic to initialize the default retrofit and okHttp client used for get requests, on a background task.
     *
     * @param context a context to use for the Okhttp cache
     */
    @JvmStatic
    fun initRetrofit(context: Context) {
        // The Future is kept so that getRetrofit and queued main-thread requests can wait on it.
        // Calling this again replaces the Future and builds a new set of clients.
        retrofitInitializer = addBackgroundTask {
            initRetrofitInstance(context)
        }
    }

    @JvmStatic
    fun getRetrofit(): Retrofit {
        // Blocks the calling thread until the background initializer finishes. Future.get rethrows
        // an initializer failure as ExecutionException. The Exception passed to Log.d only records
        // the caller's stack, so waits can be traced.
        if(retrofit == null && retrofitInitializer != null){
            if(retrofitInitializer != null) {
                Log.d("ContentRetriever", "waiting on retrofit initializer", Exception())
                retrofitInitializer!!.get()
            }
        }
        // If initRetrofit was never called and nothing built the instance, this throws instead of
        // building one. So initRetrofit or getRetrofitInstance must run first.
        return retrofit?: throw Exception("retrofitInitializer was changed to null asynchronously")
    }
    /**
     * Returns the Retrofit instance, initializing it synchronously if needed.
     */
    @JvmStatic
    fun getRetrofitInstance(context: Context) : Retrofit {
        // Builds on the calling thread when no instance exists yet. It does not wait for a pending
        // initRetrofit task.
        return retrofit ?: initRetrofitInstance(context)
    }
    private fun initRetrofitInstance(context: Context): Retrofit {
        // get the app files and caching directories
        filesDir = context.filesDir
        // A 64 MiB disk cache under cacheDir/responses. clearDiskCache evicts from this same
        // instance.
        retrofitCache = Cache(File(context.cacheDir, "responses"), DISK_SIZE_BYTES.toLong())

        // remove the old content data store directory
        File(context.cacheDir, "content").deleteRecursively()
        // enable TLS compatibility
        val generalOkHttpClient = OkHttpClient.Builder().followRedirects(false).let { okHttpBuilder ->
            return@let TLSSocketFactory.enableTLSCompatibility(okHttpBuilder)
        }.also {
            // Test interceptors apply only if they and useTestInterceptors were set before this
            // runs. Later calls to addTestInterceptor do not touch clients that are already built.
            if (useTestInterceptors) {
                testInterceptor?.let { intercept -> it.addInterceptor(intercept) }
            }
        }.build()

        // get a basic Retrofit instance that doesn't have to deal with the cache
        headRetrofit = Retrofit.Builder()
                .baseUrl("http://dummy.alravik-cdn.com/")
                .addConverterFactory(JacksonConverterFactory.create(Parser.objectMapper))
                .client(generalOkHttpClient)
                .build()

        // Raises OkHttp's defaults of 64 total and 5 per host, so up to 128 requests to a single
        // host may run at once.
        val cacheDispatcher = Dispatcher().apply {
            maxRequests = 128
            maxRequestsPerHost = maxRequests
        }

        // newBuilder keeps the base client's TLS setup and test interceptor. The interceptors
        // added here run after it, in the order added. headRetrofit's client has neither the cache
        // nor the User-Agent header, and it does not follow redirects.
        okHttpClient = generalOkHttpClient.newBuilder()
                .followRedirects(true)
                .cache(retrofitCache)
                .dispatcher(cacheDispatcher)
                .addInterceptor(StaleIfErrorInterceptor())
                .addInterceptor(UserAgentInterceptor())
                .build()

        // get a Retrofit instance that uses the cache
        retrofit = Retrofit.Builder()
                .baseUrl("http://dummy.alravik-cdn.com/")
                .addConverterFactory(JacksonConverterFactory.create(Parser.objectMapper))
                .client(okHttpClient!!)
                .build()

        // The image client starts from a fresh builder, so it has no response cache, the default
        // dispatcher and no User-Agent interceptor. The image test interceptor is added before the
        // TLS setup.
        val imageOkHttpClient = OkHttpClient.Builder().let { initialBuilder ->
            if (useTestInterceptors) {
                testImageInterceptor?.let { intercept -> initialBuilder.addInterceptor(intercept) }
            }
            return@let initialBuilder
        }.let {
            return@let TLSSocketFactory.enableTLSCompatibility(it)
        }.build()
        // Separate client for Glide image loading.
        Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(imageOkHttpClient))
        return retrofit!!
    }

    class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val requestBuilder = chain.request().newBuilder()
            // header replaces any User-Agent already on the request. userAgent is read on each
            // request, so setUserAgentVersion affects clients that are already built.
            return chain.proceed(requestBuilder.header("User-Agent", userAgent).build())
        }
    }

    @JvmStatic
    fun <T> getCachedObject(url: String, type: Class<T>, cacheCall: retrofit2.Call<T>?): T? {
        return getCachedObject(url, CachePolicy.STALE_READ, type, cacheCall)
    }

    /**
     * Get a cached object for the given url, falling back to the given [retrofit2.Call]. A fetched object
     * is cached for the default lifetime.
     *
     * @param url the URL to cache
     * @param type a valid class to cast the result to
     * @param transformer an optional [Transformer] to transform the input data before caching
     * @param cacheCall Optional call to execute if there is no cached object.
     * @param <T> type to cast the result to
     * @return the cached object / entity transformed (or null if not found)
     */
    @JvmStatic fun <T> getCachedObject(url: String, type: Class<T>, transformer: Transformer<T, T>?, cacheCall: retrofit2.Call<T>?): T? {
        return getCachedObject<T, T>(url, CachePolicy.STALE_READ, type, transformer, cacheCall)
    }

    /**
     * Get a cached object for the given url, falling back to the given [retrofit2.Call].
     *
     * @param url The URL to request
     * @param cachePolicy The caching policy to use
     * @param type A valid class to cast the result to
     * @param cacheCall Optional call to execute if there is no cached object.
     * @param <T> type of Call to execute
     * @return the cached object (or null if not found)
     */
    @JvmStatic
    private fun <T> getCachedObject(
            url: String,
            cachePolicy: CachePolicy,
            type: Class<T>,
            cacheCall: retrofit2.Call<T>?
    ): T? {
        return getCachedObject(url, cachePolicy, type, null, cacheCall)
    }

    /**
     * Get a cached object for the given url, falling back to the given [retrofit2.Call]. A fetched object
     * is cached for the default lifetime.
     *
     * @param url The URL to request
     * @param cachePolicy The caching policy to use
     * @param type A valid class to cast the result to
     * @param transformer an optional [Transformer] to transform the fetched data before caching
     * @param cacheCall Optional call to execute if there is no cached object.
     * @param <T> type to cast the result to
     * @return the cached object / entity transformed (or null if not found)
     */
    @JvmStatic
    fun <IntermediateType, T> getCachedObject(
            url: String,
            cachePolicy: CachePolicy,
            type: Class<T>,
            transformer: Transformer<IntermediateType, T>?,
            cacheCall: retrofit2.Call<IntermediateType>?
    ): T? {
        // The in-memory cache is checked first, and the call runs only on a miss. A fetched value
        // is stored for five minutes (300000 ms) whatever cachePolicy is.
        var returnValue: Any? = ObjectCache.getCachedResult(url, cachePolicy)

        if (returnValue == null && cacheCall != null) {
            try {
                // execute runs synchronously and blocks this thread. A retrofit Call can be
                // executed only once.
                val response = cacheCall.execute()
                // An unsuccessful response, a null body, a body of an unexpected type without a
                // transformer, or a transformer rejection all yield null without caching.
                // IOException and RuntimeException are swallowed too, so null means either a miss
                // or a failure.
                if (response != null && response.isSuccessful) {
                    val resultBody = response.body()
                    if (resultBody != null) {
                        // If we have a transformer, use it. Otherwise assume IntermediateType == T.
                        if (transformer != null) {
                            returnValue = try {
                                transformer.transform(resultBody)
                            } catch (e: InvalidEntityException) {
                                null
                            }
                        } else if (type.isAssignableFrom(resultBody.javaClass)) {
                            returnValue = type.cast(resultBody)
                        }
                    }

                    returnValue?.apply {
                        ObjectCache.putCachedResult(url, this, System.currentTimeMillis() + FIVE_MINUTES)
                    }
                }
            } catch (e: IOException) {
                returnValue = null
            } catch (e: RuntimeException) {
                returnValue = null
            }

        }

        // Unchecked cast: when a transformer is used, its result is not checked against type.
        return returnValue as T?
    }

    @JvmStatic
    fun <T> parseJsonEntityFromMap(input: Map<String?, Any?>?, targetClass: Class<T>): T {
        // Uses a new default ObjectMapper, not Parser.objectMapper, so that mapper's settings do
        // not apply.
        return ObjectMapper().convertValue(input, targetClass)
    }

    /**
     * Store an object in the in-memory cache, and optionally on disk.
     *
     * @param path Key to save the object under (usually a file path)
     * @param value Object to cache
     * @param writeToDisk Whether or not to write to the disk
     */
    @JvmStatic
    fun putCachedObject(path: String, value: Any, writeToDisk: Boolean) {
        try {
            // Put it in the in-memory cache. If it's not flagged for disk storage, don't store it.
            ObjectCache.addEntry(path, value)
            // The memory entry is added before the disk write, so a failed write still leaves the
            // value readable from memory. Errors are only printed. path is used directly as the
            // file location.
            if (writeToDisk) Parser.objectMapper.writeValue(File(path), value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Retrieve a cached copy of an object.
     *
     * @param path Key to lookup the object with (usually a file path)
     * @param type A valid class to cast the result to
     * @param transformer An optional transformer for the cached value.
     * @param listener Interface called on the main thread whether or not there
     * was a cached value retrieved.
     */
    @JvmStatic
    fun <T> getCachedObject(path: String, type: Class<T>, transformer: Transformer<T, T>?, listener: CacheRetrievalListener<T?>) {
        // Try the cache manager first. It may have an in-memory cache entry to pull from.
        val cachedValue = ObjectCache.getEntry(path)
        if (cachedValue == null) {
            // Load the cached object async if we missed above. Call back on the main thread once read.
            Thread {
                val file = File(path)
                var result: Any? = null
                if (file.exists() && file.canRead()) {
                    try {
                        result = Parser.objectMapper.readValue(file, type)
                        if (result != null && transformer != null) {
                            result = try {
                                transformer.transform(result as T)
                            } catch (e: InvalidEntityException) {
                                null
                            }
                        }
                        result?.apply {
                            // Store the value for future fast access.
                            ObjectCache.putCachedResult(path, this, java.lang.Long.MAX_VALUE)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                Handler(Looper.getMainLooper()).post { listener.onResponse(result as T?) }
            }.start()
        } else {
            // The transformer is not applied to in-memory hits, and a type mismatch yields null.
            listener.onResponse(if (type.isAssignableFrom(cachedValue.data.javaClass)) type.cast(cachedValue.data) else null)
        }
    }

    /**
     * Retrieve a cached copy of an object.
     *
     * @param path Key to lookup the object with (usually a file path)
     * @param type A valid class to cast the result to
     * @return the cached object, or null if it did not exist or could not be cast.
     */
    @JvmStatic
    fun <T> getCachedObject(path: String, type: Class<T>): T? {
        var result: Any? = null

        // Try the cache manager first. It may have an in-memory cache entry to pull from.
        val cachedValue = ObjectCache.getEntry(path)
        if (cachedValue == null) {
            val file = File(path)
            if (file.exists() && file.canRead()) {
                try {
                    result = Parser.objectMapper.readValue(file, type)
                    // Store the value for future fast access.
                    result?.apply {
                        // Disk-loaded values never expire, and no transformer is applied here.
                        ObjectCache.putCachedResult(path, this, Long.MAX_VALUE)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else if (type.isAssignableFrom(cachedValue.data.javaClass)) {
            result = type.cast(cachedValue.data)
        }
        return result as T?
    }

    /**
     * Lazy load instance of [GeneralService] for making standard requests to [okHttpClient]
     */
    private fun getGeneralService(): GeneralService {
        // Keeps the first service created. getRetrofit may block here waiting on the initializer.
        val service = generalService ?: getRetrofit().create(GeneralService::class.java)
        generalService = service
        return service
    }

    /**
     * Request the raw content of a URL.
     *
     * @param url URL to send a request to
     * @param caching CachePolicy to use for this request
     * @param listener Listener to callback on success or error
     * @param extraHeaders Optional headers to add to the request
     * @return [CancelableRequest] used to handle cancellation of the request
     */
    @JvmStatic
    @JvmOverloads
    fun loadRawResult(url: String, caching: CachePolicy, listener: ContentRetrievalListener<ByteArray?>, extraHeaders: Map<String, String>? = null): CancelableRequest {

        if (generalService == null && retrofit == null && retrofitInitializer == null) {
            listener.onError(Exception("Retrofit not initialized"))
            return NullCancelableRequest()
        }
        // Add the request to the FutureTask queue.
        return maybeAddCancelableMainThreadRequest(retrofitInitializer, lastRequest, {
            loadRawResultInternal(
                url,
                caching,
                extraHeaders,
                listener
            )
        }).also {
            (it as? CancelableFutureTask).let { gotValue ->
                lastRequest = gotValue
            }
        }
    }
    private fun loadRawResultInternal(url: String, caching: CachePolicy, extraHeaders: Map<String, String>? = null, listener: ContentRetrievalListener<ByteArray?>): CancelableRequest {
        // Two calls are built for every request: loadRaw carries the policy headers with a TTL of
        // five minutes in seconds, and getRaw is a cache-only read of the same URL. Both go to
        // RawRetrofitRequest along with the policy. For STRICT_FRESHNESS this sends "Cache-Control:
        // public, max-age=300". For REFRESH the format string has no placeholder, so String.format
        // ignores the extra argument and the header is sent unchanged.
        getGeneralService().loadRaw(url, caching.getRequestHeaders(FIVE_MINUTES / 1000, extraHeaders)).apply {
            val untyped = getGeneralService().getRaw(url)
            return RawRetrofitRequest(this, caching, untyped, listener).submit()
        }
    }
    /**
     * Re-request the raw content and store it in a file for the future.
     *
     * @param url URL to send a request to.
     * @param localCopy Path for the output file.
     * @param listener Listener to callback on success or error of raw content retrieval.
     * @return [CancelableRequest] used to handle cancellation of the request.
     */
    @JvmStatic
    fun loadUntyped(url: String, localCopy: String?, listener: ContentRetrievalListener<Map<String?, Any?>>?): CancelableRequest {
        // UNCACHED, so every call goes to the network. The parsed map is delivered before the file
        // write. Null data or an empty parse result means the listener is not called at all, and a
        // parse failure goes to onError.
        return loadRawResult(
            url,
            CachePolicy.UNCACHED,
            object : ContentRetrievalListener<ByteArray?> {
                override fun onResponse(data: ByteArray?) {
                    val mapper = Parser.objectMapper
                    try {
                        val map = data?.let {
                            mapper.readValue(it, object : TypeReference<Map<String?, Any?>>() {})
                        }
                        if (listener != null && map != null) {
                            listener.onResponse(map)
                        }
                        // Write to the file after an immediate response, but only if we were given a handle.
                        if (data != null && localCopy != null) {
                            // Writes the raw bytes on a new thread, replacing any earlier copy.
                            // filesDir is set only by initRetrofitInstance.
                            Thread {
                                try {
                                    FileOutputStream(File(filesDir, localCopy)).use { outputStream ->
                                        outputStream.write(data, 0, data.size)
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }.start()
                        }
                    } catch (e: IOException) {
                        listener?.onError(e)
                    }
                }

                override fun onError(e: Exception) {
                    listener?.onError(e)
                }
            })
    }

    /**
     * Retrieve raw data from disk, or from a bundled resource.
     *
     * @param context App context.
     * @param localCopy Optional filename to look for before the default.
     * @param fallbackResource Resource ID of the local default value.
     * @return Map of the requested data, or null if it does not exist.
     */
    @JvmStatic
    fun getUntyped(context: Context, localCopy: String?, fallbackResource: Int): Map<String?, Any?>? {
        // A local copy in filesDir takes precedence. An unparsable copy is deleted so that later
        // calls fall back to the bundled resource. Returns null only if both reads fail with
        // IOException.
        var untyped: Map<String?, Any?>? = null

        if (localCopy != null) {
            val file = File(filesDir, localCopy)
            if (file.exists() && file.canRead()) {
                try {
                    untyped = Parser.objectMapper.readValue(file, object : TypeReference<Map<String?, Any?>>() {})
                } catch (e: IOException) {
                    if (!file.delete()) Log.d("ContentRetriever", "Failed to delete local file after parse error")
                    e.printStackTrace()
                }
            }
        }

        // Try the default in-app value if necessary.
        if (untyped == null) {
            try {
                untyped = Parser.objectMapper.readValue(context.resources.openRawResource(fallbackResource), object : TypeReference<Map<String?, Any?>>() {})
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return untyped
    }

    /**
     * Returned when no request was made; cancel does nothing and isCanceled stays false.
     */
    class NullCancelableRequest : CancelableRequest {
        override fun cancel() = Unit
        override fun isCanceled() = false
    }


    /**
     * Caching policies available for URL requests.
     *
     * @param controls Controls that handle reading/writing from the cache, and stale content.
     * @param requestHeaders The headers that will get attached to the request.
     */
    enum class CachePolicy(val controls: EnumSet<CacheControls>, val requestHeaders: Map<String, String>) {
        /**
         * Refresh the cache, but don't read from it.
         */
        REFRESH(EnumSet.of(CacheControls.WRITE_CACHE), refreshHeaders),

        /**
         * Only touch the network.  Don't read or write anything from the cache.
         */
        UNCACHED(EnumSet.noneOf(CacheControls::class.java), uncachedHeaders),

        /**
         * Retrieve the content from the cache as long as it's less than a given ttl and update the cache.
         */
        STRICT_FRESHNESS(EnumSet.of(CacheControls.READ_CACHE, CacheControls.WRITE_CACHE), freshnessHeaders),

        /**
         * Retrieve the content from the cache as long as it's less than a given ttl and update the cache,
         * using stale cached content on error.
         */
        PREFER_FRESH(EnumSet.of(CacheControls.READ_CACHE, CacheControls.WRITE_CACHE, CacheControls.STALE_CACHE_READ_ON_ERROR), freshnessHeaders),

        /**
         * Retrieve the content from the cache even if it is stale.
         */
        STALE_READ(EnumSet.of(CacheControls.READ_CACHE, CacheControls.STALE_CACHE_READ), staleReadHeaders);

        /**
         * Controls that determine how this policy functions.
         *  - [READ_CACHE]: we should try reading from the cache first
         *  - [WRITE_CACHE]: if a network request is made to refresh the cache, perform the output caching
         *  - [STALE_CACHE_READ]: a stale cache entry is acceptable
         *  - [STALE_CACHE_READ_ON_ERROR]: if the current cached content is available, but not fresh and
         *    we can't pull new data from the server, use the cached data.
         */
        enum class CacheControls {
            READ_CACHE, WRITE_CACHE, STALE_CACHE_READ, STALE_CACHE_READ_ON_ERROR
        }

        fun readCache() = controls.contains(CacheControls.READ_CACHE)

        fun writeCache() = controls.contains(CacheControls.WRITE_CACHE)

        fun staleRead() = controls.contains(CacheControls.STALE_CACHE_READ)

        fun staleReadOnError() = controls.contains(CacheControls.STALE_CACHE_READ_ON_ERROR)

        @JvmOverloads
        fun getRequestHeaders(maxAge: Long, extraHeaders: Map<String, String>? = null): Map<String, String> {
            // With maxAge <= 0 but extra headers given, the new map holds only the extras, and the
            // policy's Cache-Control is not copied. Because putAll runs last, an extra
            // Cache-Control overrides the formatted one. Example: PREFER_FRESH with maxAge 600000
            // gives "public, max-age=600000".
            if (maxAge > 0 || extraHeaders != null) {
                // If a TTL or extra headers were provided, we need a new Map.
                val headers = HashMap<String, String>(1)
                val cacheHeader: String? = requestHeaders[CACHE_CONTROL_HEADER]
                // Set the TTL if the cache policy supports it and one is provided.
                if (maxAge > 0 && cacheHeader != null) headers[CACHE_CONTROL_HEADER] = String.format(
                    cacheHeader,
                    maxAge
                )
                // Copy over any special headers.
                if (extraHeaders != null) headers.putAll(extraHeaders)
                return headers
            }
            // Otherwise return the default map.
            else {
                // This is the shared map behind the policy. The backing maps are public and
                // mutable, so changing them changes every later request that uses this policy.
                return requestHeaders
            }
        }

    }

    // Raw requests; getRaw only reads from the cache.
    interface GeneralService {
        /**
         * With only-if-cached and max-stale, OkHttp answers from the cache regardless of age, or
         * returns 504 without touching the network.
         */
        @GET
        @Headers(ContentRetriever.ANY_CACHED)
        fun getRaw(@Url url: String): retrofit2.Call<ResponseBody>

        @GET
        fun loadRaw(@Url url: String, @HeaderMap headers: Map<String, String>): retrofit2.Call<ResponseBody>
    }

}

/**
 * Shared by the read and write helpers. It is public because the inline readConfig bodies use it.
 * KotlinModule lets Jackson build Kotlin classes through their constructors.
 */
val mapper = ObjectMapper().registerModule(KotlinModule())

/**
 * Failures are only logged, so the caller cannot tell whether the file was written.
 */
suspend fun <T> writeConfig(context: Context, fileName: String, config: T) {
    withContext(Dispatchers.IO) {
        val file = File(context.filesDir, fileName)
        runCatching {
            mapper.writeValue(file, config)
        }.onFailure {
            Log.d("atoms writeConfig", it.message ?: "Write to disk fail")
        }
    }
}

suspend inline fun <reified T> readConfig(file: File): T? {
    return withContext(Dispatchers.IO) {
        // Any failure, such as a missing file or a parse error, yields null instead of throwing.
        runCatching {
            mapper.readValue(file, T::class.java)
        }.onFailure {
            Log.d("atoms readConfig", it.message ?: "Local readConfig fail")
        }.getOrNull()
    }
}

suspend inline fun <reified T> readConfig(stream: InputStream?): T? {
    return withContext(Dispatchers.IO) {
        // Any exception thrown while reading the stream yields null.
        runCatching {
            mapper.readValue(stream, T::class.java)
        }.onFailure {
            Log.d("atoms readConfig", it.message ?: "Raw readConfig fail")
        }.getOrNull()
    }
}
