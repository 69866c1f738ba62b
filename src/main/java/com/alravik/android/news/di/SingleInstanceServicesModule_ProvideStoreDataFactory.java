/*
 * Static entry for provideStoreData, with a private constructor so it is never instantiated.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideStoreData.
 */
public final class SingleInstanceServicesModule_ProvideStoreDataFactory {
  private SingleInstanceServicesModule_ProvideStoreDataFactory() {
  }

  public static com.alravik.android.configuration.IStoreData provideStoreData(android.content.Context context) {
    // A new StoreData over the given Context on each call.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideStoreData(context));
  }
}
