/*
 * Static entry for provideLocalPropertiesConfiguration; the class only exposes this method, its
 * constructor being private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideLocalPropertiesConfiguration.
 */
public final class SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory {
  private SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory() {
  }

  public static com.alravik.android.configuration.ILocalPropertiesConfiguration provideLocalPropertiesConfiguration(android.content.Context context) {
    // Builds a new LocalPropertiesConfiguration over the given Context each time, checked for null
    // before it is returned.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideLocalPropertiesConfiguration(context));
  }
}
