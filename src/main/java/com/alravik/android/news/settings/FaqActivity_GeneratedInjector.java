package com.alravik.android.news.settings;

/**
 * What Hilt's processor writes for FaqActivity: the component injects it through this.
 */
public interface FaqActivity_GeneratedInjector {
  void injectFaqActivity(FaqActivity faqActivity);
}
