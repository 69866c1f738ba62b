/*
 * Static entry for provideAppConfig, which takes no inputs; the constructor is private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideAppConfig.
 */
public final class SingleInstanceServicesModule_ProvideAppConfigFactory {
  private SingleInstanceServicesModule_ProvideAppConfigFactory() {
  }

  public static com.alravik.android.configuration.IApplicationConfiguration provideAppConfig() {
    // Throws if ApplicationConfiguration.getAppConfig() hands back null, instead of injecting it.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideAppConfig());
  }
}
