/*
 * Static setters that fill the seven injected fields of ActivityWeather, each with one direct
 * assignment. No setter depends on another, so they can run in any order; one skipped leaves its
 * lateinit field unset, and reading it throws UninitializedPropertyAccessException.
 */
package com.alravik.android.weather;

/**
 * What Dagger's processor writes for ActivityWeather's injected fields.
 */
public final class ActivityWeather_MembersInjector {
  /**
   * Private, so the class cannot be instantiated and serves only as a namespace for its setters.
   */
  private ActivityWeather_MembersInjector() {
  }

  public static void injectAnalytics(ActivityWeather instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferencesRepository(ActivityWeather instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectApplicationConfiguration(ActivityWeather instance, com.alravik.android.configuration.IApplicationConfiguration applicationConfiguration) {
    instance.applicationConfiguration = applicationConfiguration;
  }

  public static void injectDeeplinking(ActivityWeather instance, com.alravik.android.news.features.deeplinks.DeepLinkUtilities deeplinking) {
    instance.deeplinking = deeplinking;
  }

  public static void injectSectionEnum(ActivityWeather instance, com.alravik.android.news.features.base.utils.SectionUtils sectionEnum) {
    instance.sectionEnum = sectionEnum;
  }

  /**
   * Takes the INavModuleService interface type, matching the field's declared type.
   */
  public static void injectNavigationModuleService(ActivityWeather instance, com.alravik.android.utils.INavModuleService navigationModuleService) {
    instance.navigationModuleService = navigationModuleService;
  }

  /**
   * Fills weatherUrlProducer, the activity's UrlProducer field.
   */
  public static void injectWeatherUrlProducer(ActivityWeather instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }
}
