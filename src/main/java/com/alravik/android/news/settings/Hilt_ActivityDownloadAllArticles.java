package com.alravik.android.news.settings;

import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for ActivityDownloadAllArticles: its injection replaces SettingsActivity's, and sets
 * SettingsActivity's fields too.
 */
public abstract class Hilt_ActivityDownloadAllArticles extends SettingsActivity {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityDownloadAllArticles_GeneratedInjector) generatedComponent()).injectActivityDownloadAllArticles(UnsafeCasts.<ActivityDownloadAllArticles>unsafeCast(this));
    }
  }
}
