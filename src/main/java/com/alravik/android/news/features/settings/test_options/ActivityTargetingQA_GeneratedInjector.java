package com.alravik.android.news.features.settings.test_options;

/**
 * What Hilt's processor writes for ActivityTargetingQA: the component injects it through this.
 */
public interface ActivityTargetingQA_GeneratedInjector {
  void injectActivityTargetingQA(ActivityTargetingQA activityTargetingQA);
}
