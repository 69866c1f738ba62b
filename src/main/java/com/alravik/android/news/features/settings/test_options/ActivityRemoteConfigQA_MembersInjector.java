/*
 * Holds three static setters, one per lateinit field of ActivityRemoteConfigQA, and each writes
 * its argument directly into that property. Each touches a different field, so they can be called
 * in any order.
 */
package com.alravik.android.news.features.settings.test_options;

/**
 * What Dagger's processor writes for ActivityRemoteConfigQA's injected fields.
 */
public final class ActivityRemoteConfigQA_MembersInjector {
  /**
   * Private, so no instance can be made from outside the class.
   */
  private ActivityRemoteConfigQA_MembersInjector() {
  }

  public static void injectAnalytics(ActivityRemoteConfigQA instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(ActivityRemoteConfigQA instance, com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectAppConfig(ActivityRemoteConfigQA instance, com.alravik.android.configuration.IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }
}
