package com.alravik.android.news.settings;

/**
 * What Hilt's processor writes for SettingsActivity: the component injects it through this.
 */
public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
