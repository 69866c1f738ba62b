/*
 * Injects ActivityLoading's fields when the activity first gets a context: the constructor
 * registers a listener that fetches the activity component and hands the activity to its injector.
 * ComponentActivity runs that listener inside onCreate, so the fields are set once super.onCreate
 * returns.
 */
package com.alravik.android.news.features.splash;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityLoading: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityLoading extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  protected Hilt_ActivityLoading() {
    addOnContextAvailableListener(context -> ((ActivityLoading_GeneratedInjector) generatedComponent()).injectActivityLoading(UnsafeCasts.<ActivityLoading>unsafeCast(this)));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The manager is built on first use and then kept, so every later call reaches the same
    // component.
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
