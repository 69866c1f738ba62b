package com.alravik.android.news.settings.home_selection;

/**
 * What Hilt's processor writes for ActivityHomeScreenSelection: the component injects it through this.
 */
public interface ActivityHomeScreenSelection_GeneratedInjector {
  void injectActivityHomeScreenSelection(ActivityHomeScreenSelection activityHomeScreenSelection);
}
