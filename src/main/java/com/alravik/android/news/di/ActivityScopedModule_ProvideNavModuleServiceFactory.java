/*
 * Static entry for provideNavModuleService; the caller supplies the Context.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideNavModuleService.
 */
public final class ActivityScopedModule_ProvideNavModuleServiceFactory {
  private ActivityScopedModule_ProvideNavModuleServiceFactory() {
  }

  public static com.alravik.android.utils.INavModuleService provideNavModuleService(android.content.Context context) {
    // Builds a new NavModuleService on each call and throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideNavModuleService(context));
  }
}
