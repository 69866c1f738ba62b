/*
 * Serves as ActivityNavigation's base. Its constructor registers a listener that runs injection
 * once the activity has a context. Injection goes through the component that componentManager
 * creates on its first call and that generatedComponent returns.
 */
package com.alravik.android.news.features.front;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityNavigation: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_ActivityNavigation extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  protected Hilt_ActivityNavigation() {
    // ComponentActivity fires this at the start of its onCreate, so both fields are already set
    // once the subclass's super.onCreate call returns.
    addOnContextAvailableListener(context -> ((ActivityNavigation_GeneratedInjector) generatedComponent()).injectActivityNavigation(UnsafeCasts.<ActivityNavigation>unsafeCast(this)));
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
