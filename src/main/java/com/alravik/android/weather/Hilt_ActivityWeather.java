package com.alravik.android.weather;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityWeather: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityWeather extends ComponentActivity implements GeneratedComponentManagerHolder {
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

  protected Hilt_ActivityWeather() {
    addOnContextAvailableListener(context -> ((ActivityWeather_GeneratedInjector) generatedComponent()).injectActivityWeather(UnsafeCasts.<ActivityWeather>unsafeCast(this)));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
