package com.alravik.android.news.settings;

/**
 * What Hilt's processor writes for ActivityDownloadAllArticles: the component injects it through this.
 */
public interface ActivityDownloadAllArticles_GeneratedInjector {
  void injectActivityDownloadAllArticles(ActivityDownloadAllArticles activityDownloadAllArticles);
}
