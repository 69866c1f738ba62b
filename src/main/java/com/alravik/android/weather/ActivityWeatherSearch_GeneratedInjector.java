package com.alravik.android.weather;

/**
 * What Hilt's processor writes for ActivityWeatherSearch: the component injects it through this.
 */
public interface ActivityWeatherSearch_GeneratedInjector {
  void injectActivityWeatherSearch(ActivityWeatherSearch activityWeatherSearch);
}
