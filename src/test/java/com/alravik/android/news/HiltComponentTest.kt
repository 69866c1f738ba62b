/*
 * Checks under Robolectric that the injection component gives activities, a fragment and a custom
 * view the same shared analytics object and preferences repository, and the configuration that is
 * current when each is injected. Activities are built with setup(), which takes them through
 * create, start and resume, so their fields are filled before they are read. The first test loads
 * a different config partway through, and the @After hook loads the shipped one again so later
 * tests see it.
 */
package com.alravik.android.news

import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.settings.SettingsView
import com.alravik.android.news.settings.FeedbackActivity
import com.alravik.android.weather.ActivityWeather
import com.alravik.android.weather.FragmentWeatherLocations
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The checked-in component injects activities, fragments and views with the app's singletons. */
@RunWith(RobolectricTestRunner::class)
class HiltComponentTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application instead of keeping
     * one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Needed because the first test leaves a reloaded config current, and that config is static
     * state.
     */
    @After
    fun restore() = restoreShippedConfig(app)

    /**
     * Each call builds a new activity and takes it through its whole startup, so each one is
     * injected separately.
     */
    private fun weather() = Robolectric.buildActivity(ActivityWeather::class.java).setup().get()

    @Test
    fun injectedActivitiesShareTheSingletonsAndGetTheCurrentConfig() {
        val weather = weather()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The injected analytics is the AnalyticsUtility companion object itself, so every
        // injection site should get that one instance.
        assertSame(AnalyticsUtility.Companion, weather.analytics)
        assertSame(weather.analytics, feedback.analytics)
        // The two activities name this field differently, preferencesRepository and preferences,
        // but it must still be one object.
        assertSame(weather.preferencesRepository, feedback.preferences)
        assertSame(ApplicationConfiguration.getAppConfig(), weather.applicationConfiguration)

        // The config is not kept by the component: an activity injected after a new load gets it.
        val reloaded = ApplicationConfiguration.load(app, configMap("""{"generalConfig": {"siteCode": "CIN"}, "adConfiguration": {}}"""))
        val later = weather()
        assertSame(reloaded, later.applicationConfiguration)
        // The activity built before the reload keeps the old config, which shows that the value is
        // read when each activity is injected.
        assertNotSame(weather.applicationConfiguration, later.applicationConfiguration)
        // The preferences repository stays the same object across the reload.
        assertSame(weather.preferencesRepository, later.preferencesRepository)
    }

    @Test
    fun everyKindOfEntryPointGetsItsFields() {
        val weather = weather()
        // Each of these fields must be set; the first null one fails the test.
        listOf(weather.deeplinking, weather.sectionEnum, weather.navigationModuleService, weather.weatherUrlProducer).forEach(::assertNotNull)

        val host = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val fragment = FragmentWeatherLocations()
        // commitNow runs the transaction at once, so the fragment is attached and its fields are
        // filled before the asserts below.
        host.supportFragmentManager.beginTransaction().add(fragment, "locations").commitNow()
        assertSame(host.analytics, fragment.analyticsService)
        assertSame(host.preferences, fragment.preferencesRepository)
        assertNotNull(fragment.weatherUrlProducer)

        // The view is built directly with the activity as context and no attributes, so its fields
        // must be filled while it is constructed.
        val view = SettingsView(host, null)
        assertSame(host.analytics, view.analytics)
        assertSame(host.preferences, view.preferencesRepository)
        assertSame(ApplicationConfiguration.getAppConfig(), view.applicationConfiguration)
        assertNotNull(view.storeData)
    }
}
