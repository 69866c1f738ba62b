package com.alravik.android.news.features.splash;

/**
 * What Hilt's processor writes for ActivityLoading: the component injects it through this.
 */
public interface ActivityLoading_GeneratedInjector {
  void injectActivityLoading(ActivityLoading activityLoading);
}
