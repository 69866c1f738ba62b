package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for FaqActivity: its injection replaces SettingsActivity's, and sets
 * SettingsActivity's fields too.
 */
public abstract class Hilt_FaqActivity extends SettingsActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FaqActivity_GeneratedInjector) generatedComponent()).injectFaqActivity(UnsafeCasts.<FaqActivity>unsafeCast(this));
    }
  }
}
