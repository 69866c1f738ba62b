package com.alravik.android.weather.views;

/**
 * What Hilt's processor writes for WeatherRadarView: the component injects it through this.
 */
public interface WeatherRadarView_GeneratedInjector {
  void injectWeatherRadarView(WeatherRadarView weatherRadarView);
}
