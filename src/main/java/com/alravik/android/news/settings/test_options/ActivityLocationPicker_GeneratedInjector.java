package com.alravik.android.news.settings.test_options;

/**
 * What Hilt's processor writes for ActivityLocationPicker: the component injects it through this.
 */
public interface ActivityLocationPicker_GeneratedInjector {
  void injectActivityLocationPicker(ActivityLocationPicker activityLocationPicker);
}
