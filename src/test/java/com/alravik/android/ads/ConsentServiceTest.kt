/*
 * Checks ConsentService against real shared preferences under Robolectric. SDK and group statuses
 * are read from the onetrust_consent store, and a stored opt-out in content_prefs overrides SDK
 * statuses. The targeting cookie and the privacy string are derived from that state, and the
 * preference center applies the choice to Adjust. Each test turns the static OneTrust flag on
 * first, then restores it and re-enables Adjust, because both outlive a single test.
 */
package com.alravik.android.ads

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.alravik.android.news.settings.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Consent statuses, opting out and in, the privacy string, the targeting cookie and the preference center. */
@RunWith(RobolectricTestRunner::class)
class ConsentServiceTest {
    /**
     * Read on each use, so every test sees the application Robolectric created for that test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before enable() changes it, so restore() can put
     * back whatever value was set before this test ran.
     */
    private val oneTrustEnabled = ConsentService.isOneTrustEnabled
    /**
     * Statuses are stored here as ints under sdk_<id> and group_<id> keys, the form the tests
     * below write them in.
     */
    private val consent get() = context.getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE)

    @Before
    fun enable() {
        ConsentService.isOneTrustEnabled = true
    }

    @After
    fun restore() {
        ConsentService.isOneTrustEnabled = oneTrustEnabled
        // Adjust's enabled state is static and the preference-center test turns it off, so it is
        // switched back on for later tests.
        Adjust.setEnabled(true)
    }

    /**
     * commit() writes synchronously, so the very next status read already sees the opt-out.
     */
    private fun storeOptedOut() =
        context.getSharedPreferences("content_prefs", Context.MODE_PRIVATE).edit().putBoolean("onetrust_opted_out", true).commit()

    @Test
    fun statusesComeFromTheStoredOptOutThenTheEnabledFlagThenTheSdk() {
        consent.edit().putInt("sdk_" + ConsentService.ADJUST_ID, ConsentService.AUTHORIZED)
            .putInt("group_" + ConsentService.ANALYTICS_TOOLS, ConsentService.DENIED).commit()
        // With OneTrust on, a stored SDK status is returned as it is. An SDK with nothing stored,
        // here KRUX_ID, reads NOT_DETERMINED.
        assertEquals(ConsentService.AUTHORIZED, ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID))
        assertEquals(ConsentService.NOT_DETERMINED, ConsentService.authorizationStatus(context, ConsentService.KRUX_ID))
        assertEquals(ConsentService.DENIED, ConsentService.authorizationStatusForGroupId(context, ConsentService.ANALYTICS_TOOLS))

        // With OneTrust off, stored values are ignored and everything reads AUTHORIZED, even the
        // group stored as DENIED.
        ConsentService.isOneTrustEnabled = false
        assertEquals(ConsentService.AUTHORIZED, ConsentService.authorizationStatus(context, ConsentService.KRUX_ID))
        assertEquals(ConsentService.AUTHORIZED, ConsentService.authorizationStatusForGroupId(context, ConsentService.ANALYTICS_TOOLS))

        // The stored opt-out denies every SDK, even with OneTrust off; groups do not read it.
        storeOptedOut()
        assertEquals(ConsentService.DENIED, ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID))
        ConsentService.isOneTrustEnabled = true
        consent.edit().putInt("group_" + ConsentService.ANALYTICS_TOOLS, ConsentService.AUTHORIZED).commit()
        // Turning OneTrust back on and authorizing the group still leaves the opted-out SDK
        // denied, while the group itself reads AUTHORIZED.
        assertEquals(ConsentService.DENIED, ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID))
        assertEquals(ConsentService.AUTHORIZED, ConsentService.authorizationStatusForGroupId(context, ConsentService.ANALYTICS_TOOLS))
    }

    @Test
    fun optingOutDeniesEverySdkAndTheTargetingCookieUntilOptingIn() {
        consent.edit().putInt("sdk_" + ConsentService.ADJUST_ID, ConsentService.AUTHORIZED).commit()
        // An authorized SDK and no opt-out give a targeting cookie of "1". Opting out turns it to
        // "0", and opting in restores "1".
        assertEquals("1", ConsentService.getTargetingCookieValue(context))

        ConsentService.optOut(context)
        assertEquals(ConsentService.DENIED, ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID))
        assertEquals("0", ConsentService.getTargetingCookieValue(context))

        ConsentService.optIn(context)
        assertEquals(ConsentService.AUTHORIZED, ConsentService.authorizationStatus(context, ConsentService.ADJUST_ID))
        assertEquals("1", ConsentService.getTargetingCookieValue(context))
    }

    @Test
    fun thePrivacyStringIsTheStoredOneOrTheDefault() {
        // With nothing stored under IABUSPrivacy_String in the default preferences, the fixed
        // default comes back. Once a string is stored, it is returned unchanged.
        assertEquals("1---", ConsentService.getPrivacyString(context))
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABUSPrivacy_String", "1YNN").commit()
        assertEquals("1YNN", ConsentService.getPrivacyString(context))
    }

    @Test
    fun thePreferenceCenterAppliesTheChoicesToAdjust() {
        // showPreferences takes an activity. After each call the main looper is idled, so any work
        // the call posts has run before Adjust is checked.
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        ConsentService.optOut(context)
        ConsentService.showPreferences(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Adjust.isEnabled())

        ConsentService.optIn(context)
        ConsentService.showPreferences(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Adjust.isEnabled())
    }
}
