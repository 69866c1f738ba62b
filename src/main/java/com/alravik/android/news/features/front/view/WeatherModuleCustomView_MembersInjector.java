/*
 * Provides a static setter that writes the given repository straight into
 * WeatherModuleCustomView's lateinit preferencesRepo. Nothing is kept here.
 */
package com.alravik.android.news.features.front.view;

/**
 * What Dagger's processor writes for WeatherModuleCustomView's injected fields.
 */
public final class WeatherModuleCustomView_MembersInjector {
  /**
   * Private, so no instance is made.
   */
  private WeatherModuleCustomView_MembersInjector() {
  }

  public static void injectPreferencesRepo(WeatherModuleCustomView instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepo) {
    instance.preferencesRepo = preferencesRepo;
  }
}
