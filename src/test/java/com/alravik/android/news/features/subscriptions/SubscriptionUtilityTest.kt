/*
 * Tests how loading a config sets up SubscriptionManager: how configured SKUs are sorted into
 * general, retarget and per-feature lists, when the manager instance exists, and what access an
 * unpaid reader gets, with the "firefly" block disabled, or with "adFreedomEnabled". The last test
 * checks that coldStart republishes initialization as false and then true once the looper runs.
 * Static LiveData are cleared before each test and leftover posts delivered after it.
 */
package com.alravik.android.news.features.subscriptions

import com.alravik.android.subscriptions.SubsFixture
import com.alravik.android.subscriptions.SubsFixture.context
import com.alravik.android.subscriptions.SubsFixture.idle
import com.alravik.android.subscriptions.SubsFixture.load
import com.alravik.android.subscriptions.SubsFixture.mainOffer
import com.alravik.android.subscriptions.SubsFixture.product
import com.alravik.android.subscriptions.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionUtilityTest {
    @Before
    fun reset() = SubsFixture.reset()

    /** Delivers what the test posted: Robolectric drops the queue, and the LiveData are static. */
    @After
    fun settle() = SubsFixture.idle()

    @Test
    fun initializeSortsTheConfiguredSkus() {
        // The retarget product becomes the retarget SKU, and the product with access false and
        // adFree true is filed under the "ad_free" feature instead of the general SKU.
        load(mainOffer(product("p1"), product("r1", retarget = true), product("ad_free_1", access = false, adFree = true)))
        assertEquals("p1", SubscriptionManager.getGeneralSku())
        assertEquals("r1", SubscriptionManager.getRetargetSku())
        assertTrue(SubscriptionManager.isAccessControlActive())
        assertEquals("ad_free_1", SubscriptionManager.getGeneralSku("ad_free"))
        assertTrue(SubscriptionManager.isFeaturePurchaseable("ad_free"))
        // "puzzle" is configured without products: active, but nothing to buy
        assertTrue(SubscriptionManager.isFeatureActive("puzzle"))
        assertFalse(SubscriptionManager.isFeaturePurchaseable("puzzle"))
    }

    @Test
    fun accessSkusNeedHostnameAndUaid() {
        // A whitespace-only uaid counts as absent: the manager is still created, but access
        // control is off and there is no general SKU.
        load(firefly = """{"hostname": "h", "uaid": " "}""")
        assertNotNull(SubscriptionManager.getInstance())
        assertFalse(SubscriptionManager.isAccessControlActive())
        assertNull(SubscriptionManager.getGeneralSku())
    }

    @Test
    fun unpaidReaderHasNoAccess() {
        // Defaults: a main offer selling p1, a firefly block with hostname and uaid, and no
        // purchases reported.
        load()
        assertTrue(SubscriptionManager.isInitialized())
        assertFalse(SubscriptionManager.hasAccess(context))
        assertFalse(SubscriptionManager.hasSubscriptionAccess(context))
        assertFalse(SubscriptionManager.hasFeatureAccess(context, "ad_free"))
        assertFalse(SubscriptionManager.isFailOpen())
        assertEquals(false, SubscriptionManager.getHasAccessLiveData().value)
    }

    @Test
    fun subscriptionsSwitchedOffGiveAccess() {
        // Disabling firefly leaves no manager instance; hasAccess then answers true, but
        // hasSubscriptionAccess stays false.
        load(firefly = """{"isFireflyDisabled": true}""")
        assertNull(SubscriptionManager.getInstance())
        assertTrue(SubscriptionManager.hasAccess(context))
        assertFalse(SubscriptionManager.hasSubscriptionAccess(context))
    }

    @Test
    fun adFreeKeepsSubscriptionsOnWhenFireflyIsDisabled() {
        // Ad-free being enabled keeps the manager alive despite the disabled firefly, and access
        // is then denied as for an unpaid reader.
        load(mainOffer(product("ad_free_1", access = false, adFree = true)),
            firefly = """{"isFireflyDisabled": true}""", general = """, "adFreeEnabled": true""")
        assertNotNull(SubscriptionManager.getInstance())
        assertFalse(SubscriptionManager.hasAccess(context))
        assertFalse(SubscriptionManager.hasFeatureAccess(context, "ad_free"))
    }

    @Test
    fun adFreedomUnlocksOnlyAdFree() {
        // The ad config's flag unlocks the "ad_free" feature only; "puzzle" and general access
        // stay locked.
        load(ads = """{"adFreedomEnabled": true}""")
        assertTrue(SubscriptionManager.hasFeatureAccess(context, "ad_free"))
        assertFalse(SubscriptionManager.hasFeatureAccess(context, "puzzle"))
        assertFalse(SubscriptionManager.hasAccess(context))
    }

    @Test
    fun coldStartWaitsForTheRefreshedPurchases() {
        load()
        val seen = mutableListOf<Boolean>()
        // observeForever delivers the current value at once, which is why the list is cleared
        // before coldStart.
        SubscriptionManager.initializationLiveData.observeForever { seen.add(it) }
        seen.clear()
        // coldStart marks the manager uninitialized synchronously; the refreshed purchases arrive
        // through the main looper, and the idle then republishes true.
        SubscriptionUtility.coldStart(context)
        assertFalse(SubscriptionManager.isInitialized())
        idle()
        assertTrue(SubscriptionManager.isInitialized())
        assertEquals(listOf(false, true), seen)
    }
}
