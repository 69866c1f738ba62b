package com.alravik.android.news.settings;

/**
 * What Dagger's processor writes for FeedbackActivity's injected fields.
 */
public final class FeedbackActivity_MembersInjector {
  private FeedbackActivity_MembersInjector() {
  }

  public static void injectAnalytics(FeedbackActivity instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
