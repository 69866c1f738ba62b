package com.alravik.android.news.features.settings.test_options;

/**
 * What Hilt's processor writes for SettingsFragment: the component injects it through this.
 */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
