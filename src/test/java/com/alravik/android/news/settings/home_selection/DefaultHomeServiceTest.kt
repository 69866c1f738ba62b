/*
 * Tests DefaultHomeServiceImpl after it is initialized with options parsed from a "defaultHome"
 * JSON array and a list of nav module names. The checks cover which stored name survives as the
 * current default, the display names returned, the "foryou" option with its recommend cadence, and
 * the fallbacks when options or recommend are absent. transform builds the configuration from
 * JSON, and the shipped config is restored after each test.
 */
package com.alravik.android.news.settings.home_selection

import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.configuration.ConfigTesting.transform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultHomeServiceTest {
    /**
     * The service is a singleton, so its state carries between tests; each test initializes it
     * before asking.
     */
    private val service = DefaultHomeServiceImpl

    private fun options(json: String) = transform("""{"generalConfig": {"siteCode": "CIN"}, "defaultHome": $json}""").homeScreenOptions

    @After
    fun restore() = restoreShippedConfig(RuntimeEnvironment.getApplication())

    @Test
    fun answersFromTheConfiguredOptionsAndNavModules() {
        // News is both configured and a nav module, so it stays; Saved stays though it is not a
        // nav module; Weather is configured but not a nav module, and Sports is a nav module but
        // not configured, so both fall back to "home".
        service.initialize(options("""[{"name": "home", "displayName": "Top Stories"}, {"name": "news", "displayName": "News"},
            {"name": "saved", "displayName": "Saved"}, {"name": "weather", "displayName": "Weather"},
            {"name": "foryou", "displayName": "For You", "recommend": {"cadence": 3}}]"""), listOf("home", "news", "foryou", "sports"))
        assertTrue(service.isDefaultHomeOptionsAvailable())
        assertEquals("news", service.getCurrentDefaultHome("news"))
        assertEquals("saved", service.getCurrentDefaultHome("saved"))
        assertEquals("home", service.getCurrentDefaultHome("weather"))
        assertEquals("home", service.getCurrentDefaultHome("sports"))
        assertEquals("News", service.getCurrentDefaultHomeDisplayName("news"))
        // A name that falls back takes the home option's display name, here "Top Stories".
        assertEquals("Top Stories", service.getCurrentDefaultHomeDisplayName("weather"))
        assertEquals("For You", service.getForYouHomeSelectionOption()!!.displayName)
        // The cadence is read from the recommend block of the foryou option.
        assertEquals(3, service.forYouPromptCadence())
        assertEquals(3, service.getRecommendOption()!!.cadence)
    }

    @Test
    fun withoutRecommendOrOptionsTheAnswersFallBack() {
        // One option without displayName or recommend, and no nav modules: names fall back to
        // "home", the foryou display name falls back to its name, and the cadence is 0.
        service.initialize(options("""[{"name": "foryou"}]"""), listOf())
        assertTrue(service.isDefaultHomeOptionsAvailable())
        assertEquals("home", service.getCurrentDefaultHome("foryou"))
        assertEquals("home", service.getCurrentDefaultHomeDisplayName("foryou"))
        assertEquals("foryou", service.getForYouHomeSelectionOption()!!.displayName)
        assertNull(service.getRecommendOption())
        assertEquals(0, service.forYouPromptCadence())

        // With no options the service reports none available and still answers "home", even for a
        // nav module.
        service.initialize(listOf(), listOf("news"))
        assertFalse(service.isDefaultHomeOptionsAvailable())
        assertEquals("home", service.getCurrentDefaultHome("news"))
        assertNull(service.getForYouHomeSelectionOption())
    }
}
