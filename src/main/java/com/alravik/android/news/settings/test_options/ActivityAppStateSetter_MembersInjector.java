/*
 * Static setters the generated component calls to fill ActivityAppStateSetter's preferences and
 * readerProfileRepository fields. Each one assigns the supplied instance directly to the field.
 */
package com.alravik.android.news.settings.test_options;

/**
 * What Dagger's processor writes for ActivityAppStateSetter's injected fields.
 */
public final class ActivityAppStateSetter_MembersInjector {
  /**
   * Private, so the class is used only through its static methods.
   */
  private ActivityAppStateSetter_MembersInjector() {
  }

  public static void injectPreferences(ActivityAppStateSetter instance, com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectReaderProfileRepository(ActivityAppStateSetter instance, com.alravik.android.euclid_repository.IReaderProfileRepository readerProfileRepository) {
    instance.readerProfileRepository = readerProfileRepository;
  }
}
