package com.alravik.android.weather;

/**
 * What Hilt's processor writes for ActivityWeatherLocations: the component injects it through this.
 */
public interface ActivityWeatherLocations_GeneratedInjector {
  void injectActivityWeatherLocations(ActivityWeatherLocations activityWeatherLocations);
}
