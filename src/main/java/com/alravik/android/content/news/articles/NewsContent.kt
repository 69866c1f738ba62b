package com.alravik.android.content.news.articles

import android.content.Context
import androidx.annotation.RawRes
import com.alravik.android.content.Parser
import com.alravik.android.content.Transformer
import com.alravik.android.content.nav.entities.Navigation
import com.alravik.android.content.news.articles.entities.NewsLettersResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app's news content: its navigation and the newsletter lists.
 */
object NewsContent {
    /**
     * Paths of articles shown as promotions, such as "/in-depth/".
     */
    var promoUrlPatterns: List<Regex> = listOf()
        private set

    /**
     * Starts with no promotion patterns.
     */
    @JvmStatic
    fun init() {
        promoUrlPatterns = listOf()
    }

    @JvmStatic
    fun setPromoUrlPatterns(patterns: Array<String>) {
        promoUrlPatterns = patterns.map { Regex(it) }
    }

    /**
     * The navigation described by a bundled JSON resource.
     */
    fun getNavigation(context: Context, @RawRes resource: Int, transformer: Transformer<Map<String?, Any?>, Navigation>): Navigation =
        transformer.transform(ContentRetriever.getUntyped(context, null, resource) ?: mapOf())

    /**
     * The newsletter lists at url, always fresh from the network.
     */
    suspend fun loadNewsLetters(context: Context, url: String): Result<NewsLettersResponse> = suspendCoroutine { result ->
        val listener = object : ContentRetrievalListener<ByteArray?> {
            override fun onResponse(data: ByteArray?) {
                result.resume(runCatching { Parser.objectMapper.readValue(data, NewsLettersResponse::class.java) })
            }

            override fun onError(e: Exception) = result.resume(Result.failure(e))
        }
        try {
            ContentRetriever.loadRawResult(url, ContentRetriever.CachePolicy.UNCACHED, listener)
        } catch (e: Exception) {
            listener.onError(e)
        }
    }
}
