package com.alravik.android.news.settings;

/**
 * What Dagger's processor writes for FaqActivity's injected fields.
 */
public final class FaqActivity_MembersInjector {
  private FaqActivity_MembersInjector() {
  }

  public static void injectAppConfig(FaqActivity instance, com.alravik.android.configuration.IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }
}
