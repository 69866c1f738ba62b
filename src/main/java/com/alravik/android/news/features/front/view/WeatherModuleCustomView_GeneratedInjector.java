package com.alravik.android.news.features.front.view;

/**
 * What Hilt's processor writes for WeatherModuleCustomView: the component injects it through this.
 */
public interface WeatherModuleCustomView_GeneratedInjector {
  void injectWeatherModuleCustomView(WeatherModuleCustomView weatherModuleCustomView);
}
