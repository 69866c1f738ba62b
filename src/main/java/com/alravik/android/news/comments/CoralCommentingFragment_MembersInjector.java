/*
 * Sets each injected field of a CoralCommentingFragment from a value the caller has already
 * resolved, one static method per field; the class itself has no instances.
 */
package com.alravik.android.news.comments;

/**
 * What Dagger's processor writes for CoralCommentingFragment's injected fields.
 */
public final class CoralCommentingFragment_MembersInjector {
  private CoralCommentingFragment_MembersInjector() {
  }

  /**
   * Assigns the field directly, so the fragment's lateinit property counts as set from then on.
   */
  public static void injectPrefences(CoralCommentingFragment instance, com.alravik.android.euclid_repository.IPreferencesRepository prefences) {
    instance.prefences = prefences;
  }

  public static void injectConfig(CoralCommentingFragment instance, com.alravik.android.configuration.IApplicationConfiguration config) {
    instance.config = config;
  }

  public static void injectAnalytics(CoralCommentingFragment instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }
}
