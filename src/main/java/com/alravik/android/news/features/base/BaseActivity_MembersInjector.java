/*
 * Assigns BaseActivity's two injected fields, one static method each, from values the caller has
 * already resolved; the class has no instances.
 */
package com.alravik.android.news.features.base;

/**
 * What Dagger's processor writes for BaseActivity's injected fields.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectPreferencesRepository(BaseActivity instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * Sets weatherUrlProducer directly, so the lateinit property counts as set afterwards.
   */
  public static void injectWeatherUrlProducer(BaseActivity instance, com.alravik.android.news.features.base.utils.UrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }
}
