/*
 * Static entry for provideApiEvironmentManager; the caller passes in the preferences repository
 * and app config already resolved.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideApiEvironmentManager.
 */
public final class SingleInstanceServicesModule_ProvideApiEvironmentManagerFactory {
  private SingleInstanceServicesModule_ProvideApiEvironmentManagerFactory() {
  }

  public static com.alravik.android.euclid_repository.IApiEnvironment provideApiEvironmentManager(com.alravik.android.euclid_repository.IPreferencesRepository preferences, com.alravik.android.configuration.IApplicationConfiguration appConfig) {
    // Each call builds a new ApiEnvironment holding those two references; a null result would
    // throw.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideApiEvironmentManager(preferences, appConfig));
  }
}
