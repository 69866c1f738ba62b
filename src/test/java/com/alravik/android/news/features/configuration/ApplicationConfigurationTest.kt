/*
 * Tests ApplicationConfiguration's loading and the getters of ApplicationConfigurationImpl. It
 * covers loading the shipped config on first use, answers worked out from the transformed map,
 * Krux and Adjust flags that also need consent, and the errors raised for bad input. transform
 * only builds a config, while load also makes it current and reruns the tasks. So only tests that
 * call load restore the shipped config, and @After only puts back the OneTrust flag.
 */
package com.alravik.android.news.features.configuration

import com.alravik.android.ads.ConsentService
import com.alravik.android.exceptions.InvalidEntityException
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.configuration.ConfigTesting.transform
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationConfigurationTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val oneTrustEnabled = ConsentService.isOneTrustEnabled

    @After
    fun restore() {
        ConsentService.isOneTrustEnabled = oneTrustEnabled
    }

    @Test
    fun getAppConfigLoadsTheShippedConfigOnceAndRunsTheTasks() {
        // Sets the private static appConfig to null through reflection, so that the next
        // getAppConfig call has to load again.
        ApplicationConfiguration::class.java.getDeclaredField("appConfig").apply { isAccessible = true }.set(null, null)
        // Empties the default-home lists, so a "Media" name found afterwards can only come from
        // the tasks run by the load.
        DefaultHomeServiceImpl.initialize(listOf(), listOf())
        assertFalse(ApplicationConfiguration.isConfigLoaded())

        val config = ApplicationConfiguration.getAppConfig(context)
        assertTrue(ApplicationConfiguration.isConfigLoaded())
        // A second call returns the same instance and does not load again.
        assertSame(config, ApplicationConfiguration.getAppConfig(context))
        assertEquals("CIN", config.siteCode)
        assertEquals("Media", DefaultHomeServiceImpl.getCurrentDefaultHomeDisplayName("media"))
    }

    @Test
    fun gettersWithLogicAnswerFromTheTransformedConfig() {
        val config = transform("""{"generalConfig": {"siteCode": "CIN", "privacyPolicyUrl": "https://p.example", "tosUrl": "https://t.example"},
            "followableTopics": [{"front": "reds", "topics": [{"front": "reds-pitching"}]}, {"front": "bengals"}],
            "frontModulesConfigurations": {"1": {"news": {}, "home": {"isCaughtUpConfigured": true}}}}""")
        // The document name works in any case: "PRIVACY" and "tos" both resolve, and an unknown
        // name such as "terms" gives null.
        assertEquals("https://p.example", config.getDocumentUrl("PRIVACY"))
        assertEquals("https://t.example", config.getDocumentUrl("tos"))
        assertNull(config.getDocumentUrl("terms"))
        // The lookup also searches topics nested under a front, not only the top-level fronts.
        assertEquals("reds-pitching", config.getFollowableTopicsConfigById("reds-pitching")!!.front)
        assertEquals("bengals", config.getFollowableTopicsConfigById("bengals")!!.front)
        assertNull(config.getFollowableTopicsConfigById("browns"))
        // The JSON has no scheme, so this value comes through the context.
        assertEquals("cinbaseball", config.getDeepLinkCustomScheme(context))
        // Entries are keyed by the id as a string; an id with no entry, such as 2, gives false.
        assertTrue(config.isCaughtUpConfigured(1))
        assertFalse(config.isCaughtUpConfigured(2))
    }

    @Test
    fun aConfigWithoutTopicsOrWithABadFrontModulesBlockStillAnswers() {
        val config = transform("""{"generalConfig": {"siteCode": "CIN"},
            "frontModulesConfigurations": {"one": {"home": {"isCaughtUpConfigured": true}}}}""")
        assertNull(config.getFollowableTopicsConfigById("reds"))
        assertFalse(config.isCaughtUpConfigured(1))
    }

    @Test
    fun kruxAndAdjustNeedTheirFlagAndConsent() {
        // The finally block loads the shipped config again even if an assert fails, because load
        // makes this test's config current.
        try {
            val config = ApplicationConfiguration.load(context, configMap("""{"generalConfig": {"siteCode": "CIN", "kruxEnabled": true, "adjustEnabled": true},
                "onetrust": {"enabled": true}, "adConfiguration": {"adFreedomEnabled": true}}"""))
            assertSame(config, ApplicationConfiguration.getAppConfig(context))
            assertTrue(ApplicationConfiguration.getAdConfig(context).isAdFreedomEnabled)
            assertTrue(config.isKruxEnabled(context))
            assertTrue(config.isAdjustEnabled(context))

            // After opting out, both report false even though their flags are true in the config.
            ConsentService.optOut(context)
            assertFalse(config.isKruxEnabled(context))
            assertFalse(config.isAdjustEnabled(context))

            // Opting back in first means the false results below come from the flags alone. Adjust
            // is also false when adjustEnabled is missing.
            ConsentService.optIn(context)
            val flagsOff = transform("""{"generalConfig": {"siteCode": "CIN", "kruxEnabled": false}}""")
            assertFalse(flagsOff.isKruxEnabled(context))
            assertFalse(flagsOff.isAdjustEnabled(context))
        } finally {
            restoreShippedConfig(context)
        }
    }

    @Test
    fun aConfigWithoutSiteCodeOrWithAWrongTypeIsInvalid() {
        val noSiteCode = assertThrows(InvalidEntityException::class.java) {
            transform("""{"generalConfig": {"publicationName": "CinBaseball"}}""")
        }
        assertEquals("SiteCode must not be null", noSiteCode.message)
        // A string where a number is expected, or an object in locations, fails with a
        // ClassCastException wrapped as the cause.
        for (json in listOf("""{"generalConfig": {"siteCode": "CIN", "numRecentSectionsToRemember": "3"}}""",
                """{"generalConfig": {"siteCode": "CIN"}, "locations": {"lat": 39}}""")) {
            val wrongType = assertThrows(InvalidEntityException::class.java) { transform(json) }
            assertTrue(wrongType.cause is ClassCastException)
        }
    }
}
