package com.alravik.android.news.features.settings.test_options;

/**
 * What Hilt's processor writes for ActivityRemoteConfigQA: the component injects it through this.
 */
public interface ActivityRemoteConfigQA_GeneratedInjector {
  void injectActivityRemoteConfigQA(ActivityRemoteConfigQA activityRemoteConfigQA);
}
