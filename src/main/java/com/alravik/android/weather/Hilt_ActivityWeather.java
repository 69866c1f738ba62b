/*
 * Base of ActivityWeather that injects the activity's fields once it has a context. The component
 * manager is made on first request and kept, so every generatedComponent call reaches the same
 * component, and the activity is cast to ActivityWeather unchecked.
 */
package com.alravik.android.weather;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityWeather: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityWeather extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  protected Hilt_ActivityWeather() {
    // Registered in the constructor so the listener exists before the context becomes available.
    addOnContextAvailableListener(context -> ((ActivityWeather_GeneratedInjector) generatedComponent()).injectActivityWeather(UnsafeCasts.<ActivityWeather>unsafeCast(this)));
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
