/*
 * A static setter the generated component calls to put the preferences repository into an
 * ActivityLocationPicker, assigning it directly.
 */
package com.alravik.android.news.settings.test_options;

/**
 * What Dagger's processor writes for ActivityLocationPicker's injected fields.
 */
public final class ActivityLocationPicker_MembersInjector {
  /**
   * Private, so the class only holds the static method.
   */
  private ActivityLocationPicker_MembersInjector() {
  }

  public static void injectPreferences(ActivityLocationPicker instance, com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }
}
