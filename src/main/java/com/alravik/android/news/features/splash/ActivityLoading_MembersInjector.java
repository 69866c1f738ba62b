package com.alravik.android.news.features.splash;

/**
 * What Dagger's processor writes for ActivityLoading's injected fields.
 */
public final class ActivityLoading_MembersInjector {
  private ActivityLoading_MembersInjector() {
  }

  public static void injectApiEnvironment(ActivityLoading instance, com.alravik.android.euclid_repository.IApiEnvironment apiEnvironment) {
    instance.apiEnvironment = apiEnvironment;
  }
}
