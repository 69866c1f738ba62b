/*
 * Holds four static setters, one per lateinit field of SettingsView, and each writes its argument
 * directly into that property. Each setter touches a different field, so they can be called in any
 * order.
 */
package com.alravik.android.news.features.settings;

/**
 * What Dagger's processor writes for SettingsView's injected fields.
 */
public final class SettingsView_MembersInjector {
  /**
   * Private, so no instance can be made from outside the class.
   */
  private SettingsView_MembersInjector() {
  }

  public static void injectAnalytics(SettingsView instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApplicationConfiguration(SettingsView instance, com.alravik.android.configuration.IApplicationConfiguration applicationConfiguration) {
    // The configuration is taken by its interface, so any IApplicationConfiguration implementation
    // can be stored.
    instance.applicationConfiguration = applicationConfiguration;
  }

  public static void injectPreferencesRepository(SettingsView instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectStoreData(SettingsView instance, com.alravik.android.configuration.IStoreData storeData) {
    instance.storeData = storeData;
  }
}
