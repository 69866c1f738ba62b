/*
 * Static setters for ActivityWeatherSearch, one per injected field, each a direct assignment; they
 * are independent, and calling one again replaces the earlier value.
 */
package com.alravik.android.weather;

/**
 * What Dagger's processor writes for ActivityWeatherSearch's injected fields.
 */
public final class ActivityWeatherSearch_MembersInjector {
  /**
   * Private constructor: the class is only a holder for static methods.
   */
  private ActivityWeatherSearch_MembersInjector() {
  }

  /**
   * Java can assign the field because Kotlin exposes a public lateinit property's backing field
   * publicly.
   */
  public static void injectPreferencesRepository(ActivityWeatherSearch instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(ActivityWeatherSearch instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectAnalytics(ActivityWeatherSearch instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectSectionEnum(ActivityWeatherSearch instance, com.alravik.android.news.features.base.utils.SectionUtils sectionEnum) {
    instance.sectionEnum = sectionEnum;
  }
}
