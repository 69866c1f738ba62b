/*
 * Injects CommentActivity's fields from an activity component that is created on first request and
 * then kept.
 */
package com.alravik.android.news.comments;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for CommentActivity: the activity is injected as soon as it has a context.
 */
public abstract class Hilt_CommentActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  /**
   * The listener ignores its context argument; ComponentActivity fires it at the start of
   * onCreate, so CommentActivity's fields are set once its super.onCreate call returns.
   */
  protected Hilt_CommentActivity() {
    addOnContextAvailableListener(context -> ((CommentActivity_GeneratedInjector) generatedComponent()).injectCommentActivity(UnsafeCasts.<CommentActivity>unsafeCast(this)));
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
    // Going through componentManager() means the manager exists even if the component is asked for
    // before the listener fires.
    return componentManager().generatedComponent();
  }
}
