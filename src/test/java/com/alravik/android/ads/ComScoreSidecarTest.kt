package com.alravik.android.ads

import com.alravik.android.news.features.configuration.ConfigTesting.waitUntil
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** init sets up and starts comScore with the publisher, the consent label and the app name. */
@RunWith(RobolectricTestRunner::class)
class ComScoreSidecarTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val clients get() = Analytics.getConfiguration().clients
    private val oneTrustEnabled = ConsentService.isOneTrustEnabled

    @Before
    fun settle() {
        ConsentService.isOneTrustEnabled = true
        // This app's own start-up comScore set-up runs in the background and starts comScore with
        // this app last: let it finish first, as an earlier test's clients may still be listed.
        waitUntil("the start-up's comScore") { Analytics.getStartedWith() === context }
        clients.clear()
    }

    @After
    fun restore() {
        ConsentService.isOneTrustEnabled = oneTrustEnabled
    }

    /** Inits, waits for comScore to be started (its set-up's last step) and takes the client it was given. */
    private fun initAndWait(): PublisherConfiguration {
        Analytics::class.java.getDeclaredField("startedWith").apply { isAccessible = true }.set(null, null)
        init(context, "cid", "secret", "App")
        waitUntil("comScore started") { Analytics.getStartedWith() === context }
        return clients.single { it.publisherId == "cid" }.also { clients.clear() }
    }

    @Test
    fun initStartsComScoreWithThePublisherConsentAndAppName() {
        val undecided = initAndWait()
        assertEquals("cid", undecided.publisherId)
        assertEquals(mapOf("cs_ucfr" to "-1"), undecided.persistentLabels)
        assertFalse(undecided.isVce)
        assertEquals("App", Analytics.getConfiguration().applicationName)

        ConsentService.optOut(context)
        assertEquals(mapOf("cs_ucfr" to "0"), initAndWait().persistentLabels)
    }
}
