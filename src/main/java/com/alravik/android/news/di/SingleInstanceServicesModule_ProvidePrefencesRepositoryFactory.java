/*
 * Static entry for providePrefencesRepository; it has no instances, the constructor being private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.providePrefencesRepository.
 */
public final class SingleInstanceServicesModule_ProvidePrefencesRepositoryFactory {
  private SingleInstanceServicesModule_ProvidePrefencesRepositoryFactory() {
  }

  public static com.alravik.android.euclid_repository.IPreferencesRepository providePrefencesRepository(android.content.Context context) {
    // Each call makes a new PreferencesRepository, all over the same "reader_preferences" file.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.providePrefencesRepository(context));
  }
}
