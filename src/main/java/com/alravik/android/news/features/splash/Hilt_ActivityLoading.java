package com.alravik.android.news.features.splash;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityLoading: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityLoading extends ComponentActivity implements GeneratedComponentManagerHolder {
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

  protected Hilt_ActivityLoading() {
    addOnContextAvailableListener(context -> ((ActivityLoading_GeneratedInjector) generatedComponent()).injectActivityLoading(UnsafeCasts.<ActivityLoading>unsafeCast(this)));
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
