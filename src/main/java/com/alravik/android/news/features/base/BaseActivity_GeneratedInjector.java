package com.alravik.android.news.features.base;

/**
 * What Hilt's processor writes for BaseActivity: the component injects it through this.
 */
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
