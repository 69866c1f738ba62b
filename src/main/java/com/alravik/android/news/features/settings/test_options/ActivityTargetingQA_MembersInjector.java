/*
 * Provides a static setter that writes the given repository directly into ActivityTargetingQA's
 * lateinit preferences property. No state is kept.
 */
package com.alravik.android.news.features.settings.test_options;

/**
 * What Dagger's processor writes for ActivityTargetingQA's injected fields.
 */
public final class ActivityTargetingQA_MembersInjector {
  /**
   * Private, so no instance can be made from outside the class.
   */
  private ActivityTargetingQA_MembersInjector() {
  }

  public static void injectPreferences(ActivityTargetingQA instance, com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }
}
