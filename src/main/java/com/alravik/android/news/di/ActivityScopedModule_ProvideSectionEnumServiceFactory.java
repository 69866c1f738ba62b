/*
 * Static entry for provideSectionEnumService, with a private constructor so only the static method
 * is usable.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideSectionEnumService.
 */
public final class ActivityScopedModule_ProvideSectionEnumServiceFactory {
  private ActivityScopedModule_ProvideSectionEnumServiceFactory() {
  }

  public static com.alravik.android.news.features.base.utils.SectionUtils provideSectionEnumService() {
    // Every call yields the same SectionUtils object.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideSectionEnumService());
  }
}
