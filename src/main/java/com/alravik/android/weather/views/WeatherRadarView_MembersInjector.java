package com.alravik.android.weather.views;

/**
 * What Dagger's processor writes for WeatherRadarView's injected fields.
 */
public final class WeatherRadarView_MembersInjector {
  private WeatherRadarView_MembersInjector() {
  }

  public static void injectStoreData(WeatherRadarView instance, com.alravik.android.configuration.IStoreData storeData) {
    instance.storeData = storeData;
  }
}
