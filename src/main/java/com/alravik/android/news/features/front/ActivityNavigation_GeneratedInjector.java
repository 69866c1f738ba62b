package com.alravik.android.news.features.front;

/**
 * What Hilt's processor writes for ActivityNavigation: the component injects it through this.
 */
public interface ActivityNavigation_GeneratedInjector {
  void injectActivityNavigation(ActivityNavigation activityNavigation);
}
