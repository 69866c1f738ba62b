/*
 * Static setters for the five injected fields of WeatherMultiLocationView, each a direct
 * assignment. analytics and reportingService share the IAnalyticsService type but have separate
 * setters, so each field is filled by its own call.
 */
package com.alravik.android.weather.views;

/**
 * What Dagger's processor writes for WeatherMultiLocationView's injected fields.
 */
public final class WeatherMultiLocationView_MembersInjector {
  /**
   * Private: the class is never instantiated and only groups the setters.
   */
  private WeatherMultiLocationView_MembersInjector() {
  }

  public static void injectAnalytics(WeatherMultiLocationView instance, com.alravik.android.content.IAnalyticsService analytics) {
    instance.analytics = analytics;
  }

  public static void injectApplicationConfiguration(WeatherMultiLocationView instance, com.alravik.android.configuration.IApplicationConfiguration applicationConfiguration) {
    instance.applicationConfiguration = applicationConfiguration;
  }

  public static void injectPreferencesRepository(WeatherMultiLocationView instance, com.alravik.android.euclid_repository.IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * Fills hideAdDialog, whose type is AdUtility.
   */
  public static void injectHideAdDialog(WeatherMultiLocationView instance, com.alravik.android.ads.AdUtility hideAdDialog) {
    instance.hideAdDialog = hideAdDialog;
  }

  /**
   * Filled independently of injectAnalytics; the two may receive the same or different instances.
   */
  public static void injectReportingService(WeatherMultiLocationView instance, com.alravik.android.content.IAnalyticsService reportingService) {
    instance.reportingService = reportingService;
  }
}
