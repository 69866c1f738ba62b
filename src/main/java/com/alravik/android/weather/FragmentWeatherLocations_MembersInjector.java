/*
 * Static setters for the three injected fields of FragmentWeatherLocations, each assigning its
 * argument directly; a second call on the same instance replaces the earlier value.
 */
package com.alravik.android.weather;

/**
 * What Dagger's processor writes for FragmentWeatherLocations's injected fields.
 */
public final class FragmentWeatherLocations_MembersInjector {
  /**
   * Private: the class only holds these static setters.
   */
  private FragmentWeatherLocations_MembersInjector() {
  }

  /**
   * Targets analyticsService, the fragment's name for its IAnalyticsService field.
   */
  public static void injectAnalyticsService(FragmentWeatherLocations instance, com.alravik.android.content.IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPreferencesRepository(FragmentWeatherLocations instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(FragmentWeatherLocations instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }
}
