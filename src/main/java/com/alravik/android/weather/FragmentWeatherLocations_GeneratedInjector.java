package com.alravik.android.weather;

/**
 * What Hilt's processor writes for FragmentWeatherLocations: the component injects it through this.
 */
public interface FragmentWeatherLocations_GeneratedInjector {
  void injectFragmentWeatherLocations(FragmentWeatherLocations fragmentWeatherLocations);
}
