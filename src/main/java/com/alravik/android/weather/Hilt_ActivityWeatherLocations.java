/*
 * Base of ActivityWeatherLocations: a listener added at construction injects the fields when the
 * context is ready. componentManager builds its ActivityComponentManager on first call and returns
 * that one afterwards, so generatedComponent always reaches the same component.
 */
package com.alravik.android.weather;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityWeatherLocations: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityWeatherLocations extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  protected Hilt_ActivityWeatherLocations() {
    // unsafeCast performs an unchecked cast of this to ActivityWeatherLocations, so the instance
    // must be one.
    addOnContextAvailableListener(context -> ((ActivityWeatherLocations_GeneratedInjector) generatedComponent()).injectActivityWeatherLocations(UnsafeCasts.<ActivityWeatherLocations>unsafeCast(this)));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
