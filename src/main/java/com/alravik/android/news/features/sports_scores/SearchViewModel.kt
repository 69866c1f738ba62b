/*
 * Builds the ordered item list for a search results screen: an optional section-search row at
 * index 0, a content header after it, then content rows with ad rows every adInterval items.
 * setSections manages the section row and reports what changed, while addContent appends each
 * batch and carries the ad spacing on from counts of the existing list.
 */
package com.alravik.android.news.features.sports_scores

import android.content.Context
import com.alravik.android.configuration.entities.SearchConfig
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionManager

class SearchViewModel(context: Context) : SimpleNewsListViewModel(context) {
  private val newsListItems: MutableList<NewsListItem> = mutableListOf()
  /**
   * Read once at construction; its adInterval sets ad spacing in addContent.
   */
  private val searchConfig: SearchConfig = ApplicationConfiguration.getAppConfig(context).searchConfig

  override fun getNewsListItems(): MutableList<NewsListItem> = newsListItems;

  class Constants {
    companion object {
      const val AD_SSTS = "search"
      const val AD_CST = "search/main"
    }
  }

  class ViewTypes {
    companion object {
      /**
       * Distinct view types used to locate the section-search row and the content header.
       */
      const val VIEW_TYPE_SECTION_SEARCH: Int = 100
      const val VIEW_TYPE_CONTENT_HEADER: Int = 101
    }
  }

  /**
   * Appends one batch. A content header is added only when a section row exists and no header is
   * present yet, directly after that row.
   */
  fun addContent(contents: List<Content>) {
    if (contents.isEmpty()) return
    val position = getSectionSearchPosition()
    if (position > -1 && getContentHeaderPosition() == -1) {
      newsListItems.add(position + 1, NewsListItem(ViewTypes.VIEW_TYPE_CONTENT_HEADER))
    }
    val queue = FrontUtilities.createContentQueue(contents, context, false)
    var contentCount = getCurrentContentCount()
    var adCount = getCurrentAdCount()
    // When this flag is true no ad is added in this call; since it is true whenever adInterval is
    // 0, the modulo checks never divide by zero.
    var hasContentHeader = SubscriptionManager.hasFeatureAccess(context, "ad_free") || searchConfig.adInterval == 0
    while (queue.isNotEmpty()) {
      // The ad goes before the next content item once a positive multiple is reached. With
      // adInterval 4, ads land after the 4th, 8th, … item; the ad that ended the last batch counts.
      if (!hasContentHeader && contentCount > 0 && contentCount % searchConfig.adInterval == 0 && newsListItems.lastOrNull() !is NewsListAdItem) {
        // Add an ad ever interval set in config
        newsListItems.add(
          NewsListAdItem(
            3,
            adCount,
            Constants.AD_CST,
            Constants.AD_SSTS
          )
        )
        adCount++
      }
      // A null poll result is skipped without being counted.
      val content = queue.poll() ?: continue
      newsListItems.add(
        NewsListContentItem(
          getContentViewType(content),
          content
        )
      )
      contentCount++
    }
    // Example with adInterval 4, 10 items listed and a batch of 2: the loop adds items 11 and 12,
    // the count ends at 12, so an ad is added here, and the next batch sees an ad last and adds
    // none before item 13.
    if (!hasContentHeader && contentCount > 0 && contentCount % searchConfig.adInterval == 0) { // If we have kicked out a set and are right on the interval lets drop and ad
      newsListItems.add(
        NewsListAdItem(
          3,
          adCount,
          Constants.AD_CST,
          Constants.AD_SSTS
        )
      )
    }
  }

  /**
   * An empty list removes the section row if present; a non-empty one replaces the sections of the
   * existing row or inserts a new row at index 0. Removing the row leaves any content header in
   * place.
   */
  fun setSections(sections: List<NavModule>): Int {
    val position = getSectionSearchPosition()
    return if (sections.isEmpty() && position > -1) {
      newsListItems.removeAt(position)
      SectionSearchResultsCodes.REMOVED
    } else if (sections.isEmpty() && position == -1) {
      SectionSearchResultsCodes.NO_CHANGE
    } else if (sections.isNotEmpty() && position > -1) {
      (newsListItems[position] as SectionSearchNewsListItem).sections = sections
      SectionSearchResultsCodes.CHANGED
    } else {
      newsListItems.add(0, SectionSearchNewsListItem(sections))
      SectionSearchResultsCodes.INSERTED
    }
  }

  fun getSectionSearchPosition(): Int {
    return getPositionFromViewType(ViewTypes.VIEW_TYPE_SECTION_SEARCH)
  }

  private fun getContentHeaderPosition(): Int {
    return getPositionFromViewType(ViewTypes.VIEW_TYPE_CONTENT_HEADER)
  }

  /**
   * Linear scan returning the first index with the view type, or -1 when none matches.
   */
  private fun getPositionFromViewType(viewType: Int): Int {
    for (i in 0 until newsListItems.size) {
      if (newsListItems[i].getViewType() == viewType) return i
    }
    return -1
  }

  class SectionSearchNewsListItem(var sections: List<NavModule>) : NewsListItem(ViewTypes.VIEW_TYPE_SECTION_SEARCH)
  class SectionSearchResultsCodes {
    companion object {
      const val REMOVED: Int = 0
      const val CHANGED: Int = 1
      const val INSERTED: Int = 2
      const val NO_CHANGE: Int = 3
    }
  }
}
