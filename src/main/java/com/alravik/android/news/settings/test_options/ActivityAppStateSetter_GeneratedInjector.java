package com.alravik.android.news.settings.test_options;

/**
 * What Hilt's processor writes for ActivityAppStateSetter: the component injects it through this.
 */
public interface ActivityAppStateSetter_GeneratedInjector {
  void injectActivityAppStateSetter(ActivityAppStateSetter activityAppStateSetter);
}
