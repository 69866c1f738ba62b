package com.alravik.android.news.settings;

/**
 * What Hilt's processor writes for ActivitySubscriptionSupport: the component injects it through this.
 */
public interface ActivitySubscriptionSupport_GeneratedInjector {
  void injectActivitySubscriptionSupport(ActivitySubscriptionSupport activitySubscriptionSupport);
}
