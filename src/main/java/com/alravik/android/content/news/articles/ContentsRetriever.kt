/*
 * Loads several contents in parallel, one loadContent per id with itself as listener, and gives
 * listener one list once all have finished. resultCountdown starts at the id count and drops by
 * one per response or, without requireAll, per error. Responses are kept in resultMap under the id
 * of the returned content. load must be called first, and an empty id list starts nothing, so
 * listener is never called.
 */
package com.alravik.android.content.news.articles

import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever

internal class ContentsRetriever(
	val requireAll: Boolean,
	val isProd: Boolean,
	val assetIds: List<String>,
	val siteCode: String,
	val caching: ContentRetriever.CachePolicy,
	val cacheTime: Long,
	val mainThreadCallback: Boolean,
	val includeSubassets: Boolean,
	val listener: ContentRetrievalListener<List<Content>>?
) : ContentRetrievalListener<Content>, CancelableRequest {
	private var canceled = false
	var resultCountdown = 0
	val resultMap: MutableMap<String, Content> = mutableMapOf()
	val activeRequests: MutableList<CancelableRequest> = mutableListOf()

	fun load(): CancelableRequest {
		resultCountdown = assetIds.size
		assetIds.forEach {
			activeRequests.add(
				loadContent(isProd, it, siteCode, caching, cacheTime, false, includeSubassets = includeSubassets, listener = this)
			)
		}
		return this
	}

	override fun cancel() {
		if (!canceled) {
			canceled = true
			activeRequests.forEach { it.cancel() }
		}
	}

	override fun isCanceled() = canceled

	override fun onResponse(data: Content) {
		synchronized(this) {
			resultMap[data.id] = data
			checkComplete()
		}
	}

	override fun onError(e: Exception) {
		// With requireAll, the first error cancels the other requests and is the only one reported,
		// so onResponse never follows.
		if (requireAll) {
			synchronized(this) {
				if (canceled) return
				cancel()
			}
			invokeCallback(mainThreadCallback) { listener?.onError(e) }
		} else {
			synchronized(this) {
				checkComplete()
			}
		}
	}

	// Once every request has finished, delivers the loaded contents in the order of assetIds
	private fun checkComplete() {
		resultCountdown--
		if (resultCountdown == 0) {
			// Ids with no response are skipped, for example ids a, b, c with b failing count down
			// 3, 2, 1, 0 and give [a, c].
			val list = assetIds.mapNotNull { resultMap[it] }
			invokeCallback(mainThreadCallback) { listener?.onResponse(list) }
		}
	}
}
