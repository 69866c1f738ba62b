package com.alravik.android.news.settings;

/**
 * What Hilt's processor writes for FeedbackActivity: the component injects it through this.
 */
public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
