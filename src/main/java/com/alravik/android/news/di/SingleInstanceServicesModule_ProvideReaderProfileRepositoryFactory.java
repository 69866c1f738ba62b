/*
 * Static entry for provideReaderProfileRepository; the preferences repository must be resolved
 * first, and the constructor is private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideReaderProfileRepository.
 */
public final class SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory {
  private SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory() {
  }

  public static com.alravik.android.euclid_repository.IReaderProfileRepository provideReaderProfileRepository(com.alravik.android.euclid_repository.IPreferencesRepository preferences) {
    // Wraps the given repository in a new ReaderProfileRepository on each call; a null result
    // would throw.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideReaderProfileRepository(preferences));
  }
}
