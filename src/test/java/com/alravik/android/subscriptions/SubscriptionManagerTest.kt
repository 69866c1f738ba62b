/*
 * Robolectric tests that drive SubscriptionManager through the billing, sign-in and analytics
 * hooks of SubsFixture, then check the access it grants. Each test starts from SubsFixture.reset()
 * and an offer of three products: p1, r1 marked as retarget, and ad_free_1, which gives no general
 * access but the ad_free feature. Purchases enter through report(), billing and sign-in callbacks
 * are called on getInstance() directly, and idle() runs posted work before the results are read.
 * Results are read from the static getters, the LiveData and AnalyticsUtility.events.
 */
package com.alravik.android.subscriptions

import android.app.Activity
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.content.gup.impl.SubscriptionState
import com.alravik.android.content.gup.impl.SubscriptionStatus
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.subscriptions.SubsFixture.context
import com.alravik.android.subscriptions.SubsFixture.idle
import com.alravik.android.subscriptions.SubsFixture.load
import com.alravik.android.subscriptions.SubsFixture.mainOffer
import com.alravik.android.subscriptions.SubsFixture.product
import com.alravik.android.subscriptions.SubsFixture.purchase
import com.alravik.android.subscriptions.SubsFixture.report
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    /**
     * A getter rather than a stored value, so each read goes back to AnalyticsUtility.events after
     * reset() and the calls of the test.
     */
    private val events get() = AnalyticsUtility.events
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Reset comes before load so the offer and the activity start from cleared fixture state;
        // the LiveData are static and would otherwise keep the last test's values.
        SubsFixture.reset()
        // p1 gives general access, r1 is the product used for retargeting, and ad_free_1 has
        // access = false and adFree = true, so it opens only the ad_free feature.
        load(mainOffer(product("p1"), product("r1", retarget = true), product("ad_free_1", access = false, adFree = true)))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Delivers what the test posted: Robolectric drops the queue, and the LiveData are static. */
    @After
    fun settle() = SubsFixture.idle()

    /**
     * Keeps the first word of each message logged under SubscriptionGupListener, such as "LOGIN"
     * from "LOGIN ...", so the order of failed sign-in flows can be compared; a message with no
     * space is kept whole.
     */
    private fun gupFailures() = ShadowLog.getLogsForTag("SubscriptionGupListener").map { it.msg.substringBefore(" ") }

    @Test
    fun subscribeShowsTheOfferScreen() {
        SubscriptionManager.subscribe(activity, "paywall-inline")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySubscriptionSelection::class.java.name, intent.component!!.className)
        // The entry point is passed through unchanged as the ENTRY_POINT extra of the offer
        // screen.
        assertEquals("paywall-inline", intent.getStringExtra("ENTRY_POINT"))
    }

    @Test
    fun subscribeOffersRetargetToALapsedSubscriber() {
        // With the local subscription flag set, subscribe replaces the caller's entry point with
        // "retarget" and makes r1 the current SKU.
        PreferencesManager.setLocalSubscription(context, true)
        SubscriptionManager.subscribe(activity, "paywall-inline")
        assertEquals("retarget", shadowOf(activity).nextStartedActivity.getStringExtra("ENTRY_POINT"))
        assertEquals("r1", SubscriptionManager.getCurrentSku(context))
    }

    @Test
    fun subscribeSingleLaunchesBillingAndReportsTheFailure() {
        SubscriptionManager.subscribeSingle(activity, "p1")
        SubscriptionManager.subscribeSingle(activity, "ad_free_1")
        // Both calls reach BillingService in call order, whatever kind of product they name.
        assertEquals(listOf("p1", "ad_free_1"), BillingService.launchedFlows)
        // The failure event for p1 is plain, while the one for the feature product carries ":
        // ad_free".
        assertEquals(listOf("onSubscribeFailed", "onSubscribeFailed: ad_free"), events.filter { it.startsWith("onSubscribeFailed") })
    }

    @Test
    fun freshPurchaseOpensAccess() {
        report(purchase("p1"))
        assertTrue(SubscriptionManager.hasPurchase("p1"))
        assertTrue(SubscriptionManager.hasSubscriptionAccess(context))
        assertTrue(SubscriptionManager.hasAccess(context))
        // General access from p1 does not extend to the ad_free feature.
        assertFalse(SubscriptionManager.hasFeatureAccess(context, "ad_free"))
        assertEquals(true, SubscriptionManager.getHasAccessLiveData().value)
        assertTrue("onSubscribe: p1 o-p1" in events)
    }

    @Test
    fun adFreePurchaseOpensOnlyItsFeature() {
        report(purchase("ad_free_1"))
        assertTrue(SubscriptionManager.hasFeatureAccess(context, "ad_free"))
        assertEquals(true, SubscriptionManager.getFeatureAccessLiveData("ad_free")!!.value)
        assertFalse(SubscriptionManager.hasAccess(context))
        // A feature purchase names the feature before the SKU in its onSubscribe event.
        assertTrue("onSubscribe: ad_free ad_free_1 o-ad_free_1" in events)
    }

    @Test
    fun purchaseOlderThanAMinuteIsIgnored() {
        // At 61,000 ms old the purchase is just past the one-minute limit, so it is not recorded
        // at all: no purchase, no access, no onSubscribe event.
        report(purchase("p1", ageMillis = 61_000))
        assertFalse(SubscriptionManager.hasPurchase("p1"))
        assertFalse(SubscriptionManager.hasAccess(context))
        assertTrue(events.none { it.startsWith("onSubscribe:") })
    }

    @Test
    fun purchaseOfAnUnknownSkuGivesNoAccess() {
        report(purchase("x9"))
        assertFalse(SubscriptionManager.hasAccess(context))
        // The access LiveData is set to false, not left null, when a purchase matches no product
        // of the offer.
        assertEquals(false, SubscriptionManager.getHasAccessLiveData().value)
        assertTrue(events.none { it.startsWith("onSubscribe:") })
    }

    @Test
    fun pendingPurchaseGivesNoAccess() {
        // State 4 is a pending purchase per the test name: it is recorded, so hasPurchase is true,
        // but it opens nothing.
        report(purchase("p1", state = 4))
        assertTrue(SubscriptionManager.hasPurchase("p1"))
        assertFalse(SubscriptionManager.hasAccess(context))
    }

    @Test
    fun purchaseBillingNoLongerReportsLosesAccessUnlessItsStatusGivesIt() {
        report(purchase("p1"))
        // After a cold start, billing no longer lists p1, so the earlier access is dropped; idle()
        // lets the posted result arrive first.
        SubscriptionManager.coldStart()
        idle()
        assertFalse(SubscriptionManager.hasAccess(context))

        // A purchase added with a CANCELLED status still gives access across the next cold start,
        // and that status becomes the manager's subscription status.
        SubscriptionManager.getInstance()!!.onPurchaseAdded(purchase("p1"), SubscriptionState(SubscriptionStatus.CANCELLED))
        SubscriptionManager.coldStart()
        idle()
        assertTrue(SubscriptionManager.hasAccess(context))
        assertEquals(SubscriptionStatus.CANCELLED, SubscriptionManager.getSubscriptionStatus())
    }

    @Test
    fun billingFailureKeepsAccessClosed() {
        // Both kinds of billing failure leave access closed rather than open, and the failure
        // LiveData turns true.
        SubscriptionManager.getInstance()!!.onTransientFailure()
        SubscriptionManager.getInstance()!!.onPermanentFailure()
        idle()
        assertFalse(SubscriptionManager.hasAccess(context))
        assertFalse(SubscriptionManager.isLoggedInOrFailOpen(context))
        assertEquals(true, SubscriptionManager.getIabFailureLiveData().value)
        assertEquals(false, SubscriptionManager.getHasAccessLiveData().value)
    }

    @Test
    fun signInFlowsAnswerSignedOut() {
        var completed = false
        // The listener is called even though no user signs in, and the null second argument is
        // accepted.
        SubscriptionManager.launchLogin(activity, null, object : SubscriptionManager.LoginStatusCheckListener {
            override fun onComplete() { completed = true }
        })
        SubscriptionManager.launchCreateAccount(activity)
        SubscriptionManager.launchActivateAccess(activity)
        idle()
        assertTrue(completed)
        // Each of the three flows logs one failure in the order it was launched.
        assertEquals(listOf("LOGIN", "CREATE_ACCOUNT", "ACTIVATE_ACCESS"), gupFailures())
        assertFalse(SubscriptionManager.isLoggedIn(context))
        assertNull(SubscriptionManager.getGupUser(context))
        assertFalse(SubscriptionManager.hasAccess(context))
    }

    @Test
    fun logoutForgetsTheUserAndTellsTrackers() {
        // saveUserData takes the user and its JSON; a mobile_subscriber licence alone gives
        // access, with no purchase.
        SubscriptionManager.getInstance()!!.saveUserData(GupUser(guid = "g", userLicenseType = "mobile_subscriber"),
            """{"guid": "g", "userLicenseType": "mobile_subscriber"}""")
        assertTrue(SubscriptionManager.hasAccess(context))
        assertEquals("mobile_subscriber", SubscriptionManager.getLicenseType(context))

        SubscriptionManager.logout()
        // idle() is needed before the onSignOut event and the cleared user can be seen.
        idle()
        assertNull(SubscriptionManager.getGupUser(context))
        assertFalse(SubscriptionManager.hasAccess(context))
        assertTrue("onSignOut" in events)
    }

    @Test
    fun licenceWithoutTheSignInServiceComesFromThePurchase() {
        // With no user and no purchase, both licence getters answer "none".
        assertEquals("none", SubscriptionManager.getLicenseType(context))
        assertEquals("none", SubscriptionManager.getLicenseDFP(context))
        report(purchase("p1"))
        // A p1 purchase maps to the licence type mobile_subscriber and to the DFP value
        // subscriber.
        assertEquals("mobile_subscriber", SubscriptionManager.getLicenseType(context))
        assertEquals("subscriber", SubscriptionManager.getLicenseDFP(context))
    }

    @Test
    fun userWithoutLicenceHasNoAccess() {
        SubscriptionManager.getInstance()!!.saveUserData(GupUser(guid = "g", userLicenseType = "none"),
            """{"guid": "g", "userLicenseType": "none"}""")
        // A signed-in user whose licence is "none" gets no access.
        assertFalse(SubscriptionManager.hasAccess(context))
        assertEquals("none", SubscriptionManager.getLicenseType(context))
    }
}
