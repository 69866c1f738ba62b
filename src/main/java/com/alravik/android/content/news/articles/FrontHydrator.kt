/*
 * Takes a loaded front feed and, before its contents are fetched, may swap a big event placeholder
 * module for one loaded from another front. Each stage stores its request in cancelable, so cancel
 * reaches whichever request is current, and before onResponse it does nothing. Fetching,
 * transforming and reporting the contents is done by retrieveFrontContents, and the callbacks here
 * use invokeCallback(true).
 */
package com.alravik.android.content.news.articles

import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.Transformer
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.impl.ContentFeedImpl
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever

internal class FrontHydrator(
	val isProd: Boolean,
	val siteCode: String,
	val cacheKey: String?,
	val caching: ContentRetriever.CachePolicy,
	val cacheTime: Long,
	val transformer: Transformer<ContentFeed, ContentFeed>? = null,
	val listener: ContentRetrievalListener<ContentFeed>?,
	val includeSubassets: Boolean
) : ContentRetrievalListener<ContentFeedImpl>, CancelableRequest {
	var feed: ContentFeedImpl? = null
	var cancelable: CancelableRequest? = null

	override fun cancel() {
		cancelable?.cancel()
	}

	override fun isCanceled(): Boolean {
		return cancelable?.isCanceled() ?: false
	}

	override fun onResponse(newFeed: ContentFeedImpl) {
		feed = newFeed
		// A feed whose content ids are null or empty is reported as it is, with no transformer and
		// no further load.
		if (newFeed.contentsIds != null && !newFeed.contentsIds.isEmpty()) {
			val bigEventModule = newFeed.layoutModules?.firstOrNull { it.name == "big-event" }
			val bigEventId = bigEventModule?.bigEventFront
			val bigEventName = bigEventModule?.bigEventModule
			// The front id and the module name are both needed, and if either is missing the feed
			// goes on unchanged.
			if (bigEventId != null && bigEventName != null) {
				// Swap the big event placeholder for the module loaded from its own front
				cancelable = loadFrontModule(isProd, bigEventId, listener = object : ContentRetrievalListener<ContentFeedImpl> {
					// A failed big event load is not reported, and the feed keeps its placeholder
					// and continues.
					override fun onError(e: Exception) {
						cancelable = retrieveFrontContents(
							newFeed,
							isProd,
							siteCode,
							cacheKey,
							caching,
							cacheTime,
							transformer,
							listener,
							includeSubassets
						)
					}

					override fun onResponse(data: ContentFeedImpl) {
						val resultBigEvent = data.layoutModules?.firstOrNull { it.name == bigEventName }
						if (resultBigEvent != null) {
							// Every other module with that name is removed, and the loaded one
							// takes the placeholder's place in the list.
							newFeed.layoutModules.removeAll { it.name == bigEventName && it !== bigEventModule }
							// With modules [A, P, X], where P is the placeholder and X already
							// carries bigEventName, X is dropped and P becomes the loaded module,
							// giving [A, loaded].
							newFeed.layoutModules.replaceAll { if (it === bigEventModule) resultBigEvent else it }
						}
						cancelable = retrieveFrontContents(
							newFeed,
							isProd,
							siteCode,
							cacheKey,
							caching,
							cacheTime,
							transformer,
							listener,
							includeSubassets
						)
					}
				})
			} else {
				cancelable = retrieveFrontContents(
					newFeed,
					isProd,
					siteCode,
					cacheKey,
					caching,
					cacheTime,
					transformer,
					listener,
					includeSubassets
				)
			}
		} else {
			invokeCallback(true) { listener?.onResponse(newFeed) }
		}
	}

	override fun onError(e: Exception) = invokeCallback(true) { listener?.onError(e) }
}
