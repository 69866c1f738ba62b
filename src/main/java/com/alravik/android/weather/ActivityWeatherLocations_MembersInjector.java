/*
 * Static setters, each assigning one dependency straight to the matching field of an
 * ActivityWeatherLocations; they are independent, so call order does not matter and a second call
 * overwrites.
 */
package com.alravik.android.weather;

/**
 * What Dagger's processor writes for ActivityWeatherLocations's injected fields.
 */
public final class ActivityWeatherLocations_MembersInjector {
  /**
   * Private, so the class is never instantiated and only groups its setters.
   */
  private ActivityWeatherLocations_MembersInjector() {
  }

  public static void injectAnalytics(ActivityWeatherLocations instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectSectionEnum(ActivityWeatherLocations instance, com.alravik.android.news.features.base.utils.SectionUtils sectionEnum) {
    instance.sectionEnum = sectionEnum;
  }

  public static void injectPreferencesRepository(ActivityWeatherLocations instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
