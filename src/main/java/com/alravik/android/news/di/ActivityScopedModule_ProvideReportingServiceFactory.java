/*
 * Static entry for provideReportingService; the class itself is never instantiated.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideReportingService.
 */
public final class ActivityScopedModule_ProvideReportingServiceFactory {
  private ActivityScopedModule_ProvideReportingServiceFactory() {
  }

  public static com.alravik.android.content.IAnalyticsService provideReportingService() {
    // Returns the utils package's instance, checked for null before it is handed out.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideReportingService());
  }
}
