/*
 * Static entry for provideHideAdView; it has no instances, as the constructor is private.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideHideAdView.
 */
public final class ActivityScopedModule_ProvideHideAdViewFactory {
  private ActivityScopedModule_ProvideHideAdViewFactory() {
  }

  public static com.alravik.android.ads.AdUtility provideHideAdView() {
    // Returns the AdUtility object, the same one on every call.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideHideAdView());
  }
}
