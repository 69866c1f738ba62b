/*
 * Static setters the generated component calls to fill ActivityDownloadAllArticles's two injected
 * fields, analytics and apiEnvironment. Each one writes the given value straight into the
 * activity's field.
 */
package com.alravik.android.news.settings;

/**
 * What Dagger's processor writes for ActivityDownloadAllArticles's injected fields.
 */
public final class ActivityDownloadAllArticles_MembersInjector {
  /**
   * Private, so the class only holds static methods.
   */
  private ActivityDownloadAllArticles_MembersInjector() {
  }

  public static void injectAnalytics(ActivityDownloadAllArticles instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApiEnvironment(ActivityDownloadAllArticles instance, com.alravik.android.euclid_repository.IApiEnvironment apiEnvironment) {
    instance.apiEnvironment = apiEnvironment;
  }
}
