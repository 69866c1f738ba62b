package com.alravik.android.news.features.settings;

/**
 * What Hilt's processor writes for SettingsView: the component injects it through this.
 */
public interface SettingsView_GeneratedInjector {
  void injectSettingsView(SettingsView settingsView);
}
