/*
 * Injects BaseActivity's fields from an activity component that is made on first request and then
 * kept.
 */
package com.alravik.android.news.features.base;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for BaseActivity: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_BaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  /**
   * Registered in the constructor, before any context exists; ComponentActivity runs it at the
   * start of onCreate, so BaseActivity's fields are set once its super.onCreate call returns.
   */
  protected Hilt_BaseActivity() {
    addOnContextAvailableListener(context -> ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity(UnsafeCasts.<BaseActivity>unsafeCast(this)));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Created lazily, so generatedComponent() also works if it is called before anything else.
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
