/*
 * Static setters the generated component calls to fill ActivitySubscriptionSupport's appConfig and
 * localPropertiesConfiguration fields. Each one assigns the supplied instance directly, with no
 * check.
 */
package com.alravik.android.news.settings;

/**
 * What Dagger's processor writes for ActivitySubscriptionSupport's injected fields.
 */
public final class ActivitySubscriptionSupport_MembersInjector {
  /**
   * Never instantiated: the class serves only as a holder of static methods.
   */
  private ActivitySubscriptionSupport_MembersInjector() {
  }

  public static void injectAppConfig(ActivitySubscriptionSupport instance, com.alravik.android.configuration.IApplicationConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLocalPropertiesConfiguration(ActivitySubscriptionSupport instance, com.alravik.android.configuration.ILocalPropertiesConfiguration localPropertiesConfiguration) {
    instance.localPropertiesConfiguration = localPropertiesConfiguration;
  }
}
