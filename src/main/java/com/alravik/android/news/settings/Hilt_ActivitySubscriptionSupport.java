package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivitySubscriptionSupport: its injection replaces SettingsActivity's, and sets
 * SettingsActivity's fields too.
 */
public abstract class Hilt_ActivitySubscriptionSupport extends SettingsActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivitySubscriptionSupport_GeneratedInjector) generatedComponent()).injectActivitySubscriptionSupport(UnsafeCasts.<ActivitySubscriptionSupport>unsafeCast(this));
    }
  }
}
