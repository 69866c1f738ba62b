/*
 * Robolectric tests that open ActivitySubscriptionSelection on configs loaded through SubsFixture,
 * then check the texts it binds, the billing flows its buttons launch, the analytics events it
 * records and when it finishes. Every test goes through open, which loads a main offer, starts the
 * activity with an entry point and an upsell extra, and drains the main looper so posted LiveData
 * values arrive before any assertion. The static subscription state is cleared before each test
 * and leftover posts are delivered after it, so one test's values never reach the next.
 */
package com.alravik.android.news.features.subscription_selection

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.subscriptions.BillingService
import com.alravik.android.subscriptions.SubsFixture
import com.alravik.android.subscriptions.SubsFixture.context
import com.alravik.android.subscriptions.SubsFixture.idle
import com.alravik.android.subscriptions.SubsFixture.load
import com.alravik.android.subscriptions.SubsFixture.mainOffer
import com.alravik.android.subscriptions.SubsFixture.product
import com.alravik.android.subscriptions.SubsFixture.purchase
import com.alravik.android.subscriptions.SubsFixture.report
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActivitySubscriptionSelectionTest {
    @Before
    fun reset() = SubsFixture.reset()

    /** Delivers what the test posted: Robolectric drops the queue, and the LiveData are static. */
    @After
    fun settle() = SubsFixture.idle()

    /**
     * The products are JSON strings from SubsFixture.product; the assertions show the first fills
     * the primary views and the second the secondary ones, while upsell goes in as the
     * "UPSELL_TAG" extra.
     */
    private fun open(vararg products: String, upsell: Boolean = false): ActivitySubscriptionSelection {
        load(mainOffer(*products))
        val intent = Intent(context, ActivitySubscriptionSelection::class.java)
            .putExtra("ENTRY_POINT", "settings").putExtra("UPSELL_TAG", upsell)
        // setup() takes the activity through create, start and resume; the idle afterwards
        // delivers what initialization posted, so the views hold their bound texts.
        return Robolectric.buildActivity(ActivitySubscriptionSelection::class.java, intent).setup().get().also { idle() }
    }

    private fun ActivitySubscriptionSelection.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The looper is drained after the click so any work the click posted has run before the caller
     * asserts.
     */
    private fun ActivitySubscriptionSelection.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun showsTheOfferOfTwoProducts() {
        // Every fixture text carries its product id, e.g. product("p1") gives "Buy p1" and "Price
        // p1", so each assertion also shows which product filled which view.
        val activity = open(product("p1"), product("p2"))
        assertEquals("Go premium", activity.text(R.id.subs_select_header))
        assertEquals("Sub p1", activity.text(R.id.primary_subheader))
        assertEquals("Price p1", activity.text(R.id.primary_pricing))
        assertEquals("Buy p1", activity.text(R.id.primary_subscribe_button))
        assertEquals("Buy p2", activity.text(R.id.secondary_subscribe_button))
        assertEquals("Cancel p2", activity.text(R.id.secondary_cancel))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.subs_select_secondary_layout).visibility)
        assertEquals("Already a subscriber? Sign in", activity.text(R.id.subs_select_signin))
        // The impression event names the primary product p1 with the "subscribelink" label,
        // checked by prefix only.
        assertTrue(AnalyticsUtility.events.any { it.startsWith("gaSubscriptionImpression: p1 subscribelink") })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun hidesTheSecondaryProductWhenThereIsNone() {
        // With a single product the whole secondary layout is GONE rather than shown empty.
        val activity = open(product("p1"))
        assertEquals("Buy p1", activity.text(R.id.primary_subscribe_button))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subs_select_secondary_layout).visibility)
    }

    @Test
    fun eitherButtonBuysItsProduct() {
        val activity = open(product("p1"), product("p2"))
        activity.tap(R.id.secondary_subscribe_button)
        activity.tap(R.id.primary_subscribe_button)
        // launchedFlows keeps tap order, so p2 then p1 proves each button buys its own product
        // rather than both buying the primary.
        assertEquals(listOf("p2", "p1"), BillingService.launchedFlows)
        assertTrue(AnalyticsUtility.events.any { it.startsWith("gaSubscriptionClick: p2 subscribelink") })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signInGoesToTheSignInFlow() {
        val activity = open(product("p1"))
        activity.tap(R.id.subs_select_signin)
        // The sign-in attempt is seen through the one failure logged under this tag, since the
        // service can't be reached here; the activity stays open afterwards.
        assertEquals(listOf("LOGIN failed: The sign-in service can't be reached"),
            ShadowLog.getLogsForTag("SubscriptionGupListener").map { it.msg })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closeFinishes() {
        val activity = open(product("p1"))
        activity.tap(R.id.subs_select_close_button)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishesOnceAccessArrives() {
        val activity = open(product("p1"))
        // report passes the purchase to SubscriptionManager.onPurchaseAdded and drains the looper;
        // the access that follows is enough to finish the activity.
        report(purchase("p1"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upsellWaitsForAdFreeAccess() {
        // In upsell mode the ad-free product is offered, and p1's digital access alone keeps the
        // activity open; it finishes only when the ad_free_1 purchase arrives.
        val activity = open(product("p1"), product("ad_free_1", access = false, adFree = true), upsell = true)
        assertTrue(AnalyticsUtility.events.any { it.startsWith("gaSubscriptionImpression: ad_free_1") })
        report(purchase("p1"))
        assertFalse(activity.isFinishing)
        report(purchase("ad_free_1"))
        assertTrue(activity.isFinishing)
    }
}
