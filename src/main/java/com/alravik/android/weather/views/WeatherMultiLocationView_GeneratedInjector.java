package com.alravik.android.weather.views;

/**
 * What Hilt's processor writes for WeatherMultiLocationView: the component injects it through this.
 */
public interface WeatherMultiLocationView_GeneratedInjector {
  void injectWeatherMultiLocationView(WeatherMultiLocationView weatherMultiLocationView);
}
