/*
 * Holds one static setter per injected field of ActivityNavigation, and each setter writes its
 * argument straight into the matching lateinit property. Nothing else is done or kept.
 */
package com.alravik.android.news.features.front;

/**
 * What Dagger's processor writes for ActivityNavigation's injected fields.
 */
public final class ActivityNavigation_MembersInjector {
  /**
   * Private, so no instance can be made from outside the class.
   */
  private ActivityNavigation_MembersInjector() {
  }

  public static void injectPreferencesRepository(ActivityNavigation instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(ActivityNavigation instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }
}
