/*
 * Holds one static setter per injected field of SectionNewsListFragment, and each setter writes
 * its argument straight into the matching lateinit property. The class keeps no state of its own.
 */
package com.alravik.android.news.features.base.news;

/**
 * What Dagger's processor writes for SectionNewsListFragment's injected fields.
 */
public final class SectionNewsListFragment_MembersInjector {
  /**
   * Private, so no instance can be made from outside the class.
   */
  private SectionNewsListFragment_MembersInjector() {
  }

  public static void injectWeatherUrlProducer(SectionNewsListFragment instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectPreferencesRepository(SectionNewsListFragment instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
