/*
 * Static entry for provideWeatherUrlProducer; the private constructor leaves no way to instantiate
 * it.
 */
package com.alravik.android.news.di;

import dagger.internal.Preconditions;

/**
 * What Dagger's processor writes for ActivityScopedModule.provideWeatherUrlProducer.
 */
public final class ActivityScopedModule_ProvideWeatherUrlProducerFactory {
  private ActivityScopedModule_ProvideWeatherUrlProducerFactory() {
  }

  public static com.alravik.android.news.features.base.utils.UrlProducer provideWeatherUrlProducer() {
    // Returns the single UrlProducer object; a null would throw rather than be injected.
    return Preconditions.checkNotNullFromProvides(ActivityScopedModule.INSTANCE.provideWeatherUrlProducer());
  }
}
