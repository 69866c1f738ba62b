/*
 * Static entry for ActivityScopedModule.provideDeeplinkingService; the private constructor means
 * no instance is ever made.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideDeeplinkingService.
 */
public final class ActivityScopedModule_ProvideDeeplinkingServiceFactory {
  private ActivityScopedModule_ProvideDeeplinkingServiceFactory() {
  }

  public static com.alravik.android.news.features.deeplinks.DeepLinkUtilities provideDeeplinkingService() {
    // Reaches the module through its Kotlin INSTANCE field; a null result would throw instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideDeeplinkingService());
  }
}
