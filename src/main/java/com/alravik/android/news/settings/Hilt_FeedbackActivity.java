package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for FeedbackActivity: its injection replaces SettingsActivity's, and sets
 * SettingsActivity's fields too.
 */
public abstract class Hilt_FeedbackActivity extends SettingsActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeedbackActivity_GeneratedInjector) generatedComponent()).injectFeedbackActivity(UnsafeCasts.<FeedbackActivity>unsafeCast(this));
    }
  }
}
