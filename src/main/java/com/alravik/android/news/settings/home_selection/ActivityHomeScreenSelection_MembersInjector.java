/*
 * Static setters the generated component uses to put the configs and analytics values into an
 * ActivityHomeScreenSelection. Each one writes its argument into the matching field.
 */
package com.alravik.android.news.settings.home_selection;

/**
 * What Dagger's processor writes for ActivityHomeScreenSelection's injected fields.
 */
public final class ActivityHomeScreenSelection_MembersInjector {
  /**
   * Private, so the class only holds static methods.
   */
  private ActivityHomeScreenSelection_MembersInjector() {
  }

  public static void injectConfigs(ActivityHomeScreenSelection instance, com.alravik.android.configuration.IApplicationConfiguration configs) {
    instance.configs = configs;
  }

  public static void injectAnalytics(ActivityHomeScreenSelection instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
