/*
 * Checks the order in which AtomsConfiguration.loadAtomsConfig falls back, using a local
 * MockWebServer. A good response replaces the modules and is saved to a file. A failed request
 * falls back to that saved copy. With neither, the modules end up empty. Loading runs in the
 * background, so each step idles the main looper until the saved file or the modules map changes.
 */
package com.alravik.android.news.features.configuration.entities.atoms

import com.alravik.android.content.Parser
import com.alravik.android.news.features.configuration.ConfigTesting.initNetworking
import com.alravik.android.news.features.configuration.ConfigTesting.waitUntil
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AtomsConfigurationTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The saved copy lives in the app's files directory under the file name AtomsConfiguration
     * gives.
     */
    private val savedCopy get() = File(context.filesDir, AtomsConfiguration.fileName)

    @Before
    fun start() {
        server.start(InetAddress.getByName("127.0.0.1"), 80)
        initNetworking(context)
    }

    @After
    fun stop() {
        server.shutdown()
        // The modules are static, so they are emptied to keep this test's paywall out of later
        // tests.
        AtomsConfiguration.modules = mapOf()
    }

    /** Loads, and waits until the background work has replaced the modules. */
    private fun loadFromBackup(): Map<String, AtomsModule> {
        // A new map that only this test holds. A change of identity, checked with !==, shows the
        // background load has assigned its result, even when that result is an equally empty map.
        val before = HashMap<String, AtomsModule>()
        AtomsConfiguration.modules = before
        AtomsConfiguration.loadAtomsConfig(context)
        waitUntil("the atoms modules") { AtomsConfiguration.modules !== before }
        return AtomsConfiguration.modules
    }

    private fun assertPaywall(modules: Map<String, AtomsModule>) {
        // The JSON keys "sign_in" and "ad_free_mode" end up in signin and adfreeMode, a missing
        // digitalAccess is null, and a missing enabled comes out true.
        val paywall = modules["paywall"]!!
        assertEquals("H", paywall.expressions["default"]!!.header)
        assertEquals("S", paywall.expressions["default"]!!.signin)
        assertEquals(true, paywall.adfreeMode)
        assertNull(paywall.digitalAccess)
        assertTrue(paywall.enabled)
    }

    @Test
    fun loadsFromTheServerThenFromTheSavedCopyThenTheShippedOne() {
        savedCopy.delete()
        // Reset first, so the true read below can only come from this load.
        AtomsConfiguration.remoteConfigLoaded = false
        server.enqueue(MockResponse().setBody(
            """{"modules": {"paywall": {"expressions": {"default": {"header": "H", "sign_in": "S"}}, "ad_free_mode": true}}}"""))
        AtomsConfiguration.loadAtomsConfig(context)
        // Waits until the file parses and has a modules key. runCatching covers a file that is
        // still missing or only partly written.
        waitUntil("the saved copy") {
            runCatching { Parser.objectMapper.readTree(savedCopy).has("modules") }.getOrDefault(false)
        }
        assertEquals("/atoms/android.json", server.takeRequest().path)
        assertTrue(AtomsConfiguration.remoteConfigLoaded)
        assertPaywall(AtomsConfiguration.modules)

        AtomsConfiguration.remoteConfigLoaded = false
        // The 500 makes the load fall back to the saved copy written above.
        server.enqueue(MockResponse().setResponseCode(500))
        assertPaywall(loadFromBackup())

        savedCopy.delete()
        server.enqueue(MockResponse().setResponseCode(500))
        // With no saved copy and a failing server, the modules end up empty and the flag stays
        // false. Each of the three loads made one request.
        assertEquals(mapOf<String, AtomsModule>(), loadFromBackup())
        assertFalse(AtomsConfiguration.remoteConfigLoaded)
        assertEquals(3, server.requestCount)
    }
}
