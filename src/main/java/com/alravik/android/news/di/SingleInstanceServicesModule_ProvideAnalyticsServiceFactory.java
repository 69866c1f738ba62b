/*
 * Static entry for provideAnalyticsService; it has no instances, since the constructor is private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for SingleInstanceServicesModule.provideAnalyticsService.
 */
public final class SingleInstanceServicesModule_ProvideAnalyticsServiceFactory {
  private SingleInstanceServicesModule_ProvideAnalyticsServiceFactory() {
  }

  public static com.alravik.android.content.IAnalyticsService provideAnalyticsService() {
    // Returns the utils package's instance, the same value the activity-level reporting binding
    // gives, after a null check.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideAnalyticsService());
  }
}
