package com.alravik.android.news.settings;

/**
 * What Dagger's processor writes for SettingsActivity's injected fields.
 */
public final class SettingsActivity_MembersInjector {
  private SettingsActivity_MembersInjector() {
  }

  public static void injectPreferences(SettingsActivity instance, com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }
}
