/*
 * Tests what follows when billing reports purchases after a config load: which ad-free prompt flag
 * lands in the "news_prefs" preferences, which feature-support entries are set, and how the
 * session in which the reader acquired premium is stored and cleared. The session is read from
 * "launch_counter_since_upgrade", and adFree supplies the modal and two toast sessions in
 * generalConfig. purchasesLoadInSession loads without draining the looper, clears what
 * initialization already set, writes the session, then idles, so the purchase handling sees that
 * session. Feature support is global state and is cleared before every test.
 */
package com.alravik.android.news.features.subscriptions

import android.content.Context
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.utils.addFeatureSupport
import com.alravik.android.news.utils.removeFeatureSupport
import com.alravik.android.news.utils.supportedFeatures
import com.alravik.android.subscriptions.SubsFixture
import com.alravik.android.subscriptions.SubsFixture.context
import com.alravik.android.subscriptions.SubsFixture.idle
import com.alravik.android.subscriptions.SubsFixture.load
import com.alravik.android.subscriptions.SubsFixture.mainOffer
import com.alravik.android.subscriptions.SubsFixture.product
import com.alravik.android.subscriptions.SubsFixture.purchase
import com.alravik.android.subscriptions.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchasesListenerTest {
    /**
     * A getter, so each use reads the preferences of the current test's application.
     */
    private val prefs get() = context.getSharedPreferences("news_prefs", Context.MODE_PRIVATE)
    /**
     * Feature support is matched by this exact string; the tests add, remove and look it up by
     * value.
     */
    private val capable = "Device capable of subscribing to Ad-Free"

    @Before
    fun reset() {
        SubsFixture.reset()
        removeFeatureSupport("notAdFree")
        removeFeatureSupport(capable)
    }

    /** Delivers what the test posted: Robolectric drops the queue, and the LiveData are static. */
    @After
    fun settle() = SubsFixture.idle()

    /**
     * The fragment starts with a comma because SubsFixture.load appends it inside generalConfig
     * after siteCode; with the defaults, session 3 is the modal session and 5 and 7 are the toast
     * sessions.
     */
    private fun adFree(modal: Int = 3, primaryToast: Int = 5, secondaryToast: Int = 7) =
        """, "adFreeEnabled": true, "adFreePrompt": {"modalSession": $modal, "primaryToastSession": $primaryToast, "secondaryToastSession": $secondaryToast}"""

    /**
     * Loads the config in an early session, then lets billing report the (empty) purchases in
     * the given one; what the initialization itself set is cleared in between.
     */
    private fun purchasesLoadInSession(session: Int, general: String = adFree(), ads: String = "{}") {
        load(mainOffer(product("p1"), product("ad_free_1", access = false, adFree = true)), general = general, ads = ads, settle = false)
        removeFeatureSupport("notAdFree")
        removeFeatureSupport(capable)
        prefs.edit().putInt("launch_counter_since_upgrade", session).commit()
        idle()
    }

    /**
     * Reads e.g. "ad_free_modal_to_display"; an absent key counts as false.
     */
    private fun flag(name: String) = prefs.getBoolean("ad_free_${name}_to_display", false)

    @Test
    fun modalSessionAfterPurchasesLoad() {
        // Premium recorded in session 2 is cleared to -1 once the purchases load without a premium
        // purchase, and session 3 equals modalSession 3, so the modal flag is set.
        prefs.edit().putInt("session_user_acquired_premium", 2).commit()
        purchasesLoadInSession(3)
        assertTrue(flag("modal"))
        assertFalse(flag("toast"))
        assertTrue(supportedFeatures.containsAll(listOf("notAdFree", capable)))
        assertEquals(-1, PreferencesManager.getSessionUserAcquiredPremium(context))
        assertTrue("resetAdjustDurationTracking" in AnalyticsUtility.events)
    }

    @Test
    fun modalWinsOverToastInTheSameSession() {
        // Session 5 is both the modal and the primary toast session; only the modal flag ends up
        // set.
        purchasesLoadInSession(5, adFree(modal = 5, primaryToast = 5))
        assertTrue(flag("modal"))
        assertFalse(flag("toast"))
    }

    @Test
    fun toastSessionSetsTheToastFlag() {
        // Session 7 matches the default secondaryToastSession of 7, so only the toast flag is set.
        purchasesLoadInSession(7)
        assertTrue(flag("toast"))
        assertFalse(flag("modal"))
    }

    @Test
    fun noPromptWithoutAdFreeConfigured() {
        // The prompt sessions are present but "adFreeEnabled" is not, so session 3 raises no modal
        // flag.
        purchasesLoadInSession(3, """, "adFreePrompt": {"modalSession": 3}""")
        assertFalse(flag("modal"))
    }

    @Test
    fun adFreeReaderLosesTheNotAdFreeSupport() {
        // "adFreedomEnabled" in the ad config grants ad-free; notAdFree is added after load but
        // before idle, and the posted work removes it again.
        load(mainOffer(product("p1"), product("ad_free_1", access = false, adFree = true)), general = adFree(),
            ads = """{"adFreedomEnabled": true}""", settle = false)
        addFeatureSupport("notAdFree")
        idle()
        assertFalse("notAdFree" in supportedFeatures)
    }

    @Test
    fun premiumSessionIsRecordedOnceAndClearedByAdFree() {
        load(mainOffer(product("p1"), product("ad_free_1", access = false, adFree = true)))
        val billing = SubscriptionManager.getInstance()!!
        // The purchase is one day old (86,400,000 ms).
        val owned = purchase("p1", ageMillis = 86_400_000)
        prefs.edit().putInt("launch_counter_since_upgrade", 4).commit()
        // onPurchasesInitialized is called directly, so the recorded session is visible at once
        // without draining the looper.
        billing.onPurchasesInitialized(listOf(owned), null)
        assertEquals(4, PreferencesManager.getSessionUserAcquiredPremium(context))

        prefs.edit().putInt("launch_counter_since_upgrade", 6).commit()
        // A second report in session 6 leaves 4 in place: the session is recorded only once.
        billing.onPurchasesInitialized(listOf(owned), null)
        assertEquals(4, PreferencesManager.getSessionUserAcquiredPremium(context))

        // ad-free with the subscription is not premium
        billing.onPurchasesInitialized(listOf(owned, purchase("ad_free_1", ageMillis = 86_400_000)), null)
        assertEquals(-1, PreferencesManager.getSessionUserAcquiredPremium(context))
    }
}
