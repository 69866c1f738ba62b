/*
 * Takes a loaded ContentImpl, finishes it and passes it to the wrapped listener as a Content.
 * onResponse starts an exclusion load and, for emphasis content, a profile image load, each with
 * its own listener, and waits for neither. When subassets are wanted it loads the assets first and
 * reports only after they are filled in. Every result and error goes through invokeCallback with
 * mainThreadCallback.
 */
package com.alravik.android.content.news.articles

import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.AssetImpl
import com.alravik.android.content.news.articles.impl.ContentImpl
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever

internal class ContentHydrator(
	val isProd: Boolean,
	val siteCode: String,
	val caching: ContentRetriever.CachePolicy,
	val cacheTime: Long,
	val mainThreadCallback: Boolean,
	val includeSubassets: Boolean,
	val listener: ContentRetrievalListener<Content>
) : ContentRetrievalListener<ContentImpl>, CancelableRequest {
	var content: Content? = null
	/**
	 * Holds only the sub-asset request, so cancel does nothing and isCanceled reports false until
	 * onResponse starts one.
	 */
	var cancelable: CancelableRequest? = null

	override fun cancel() {
		cancelable?.cancel()
	}

	override fun isCanceled(): Boolean {
		return cancelable?.isCanceled() ?: false
	}

	override fun onResponse(data: ContentImpl) {
		content = data

		// Load exclusion info first
		val exclusionListener = ExclusionListener(data)
		loadExclusion(isProd, data.id, exclusionListener)

		if (data.isEmphasis) {
			val emphasisListener = EmphasisListener(data)
			loadContent(isProd, data.profileImageId, siteCode, caching, cacheTime, listener = emphasisListener)
		}

		// Galleries and content without asset ids skip the asset load and are reported at once.
		if (includeSubassets && data !is AssetGallery && !data.assetIds.isEmpty()) {
			cancelable = loadAssets(
				isProd,
				data.assetIds,
				siteCode,
				caching,
				cacheTime,
				false,
				false,
				object : ContentRetrievalListener<List<AssetImpl>> {
					override fun onResponse(assets: List<AssetImpl>) {
						// The assets are filled in before the callback, so listener always
						// receives the content with its assets in place.
						data.populateAssets(assets)
						invokeCallback(mainThreadCallback) { listener.onResponse(data) }
					}

					override fun onError(e: Exception) =
						invokeCallback(mainThreadCallback) { listener.onError(e) }
				}
			)
		} else {
			invokeCallback(mainThreadCallback) { listener.onResponse(data) }
		}
	}

	override fun onError(e: Exception) =
		invokeCallback(mainThreadCallback) { listener.onError(e) }
}
