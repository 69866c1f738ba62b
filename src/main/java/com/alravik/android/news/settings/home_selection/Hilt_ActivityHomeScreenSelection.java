package com.alravik.android.news.settings.home_selection;

import com.alravik.android.news.settings.SettingsActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityHomeScreenSelection: its injection replaces SettingsActivity's, and sets
 * SettingsActivity's fields too.
 */
public abstract class Hilt_ActivityHomeScreenSelection extends SettingsActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityHomeScreenSelection_GeneratedInjector) generatedComponent()).injectActivityHomeScreenSelection(UnsafeCasts.<ActivityHomeScreenSelection>unsafeCast(this));
    }
  }
}
