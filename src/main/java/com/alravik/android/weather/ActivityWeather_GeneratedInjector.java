package com.alravik.android.weather;

/**
 * What Hilt's processor writes for ActivityWeather: the component injects it through this.
 */
public interface ActivityWeather_GeneratedInjector {
  void injectActivityWeather(ActivityWeather activityWeather);
}
