/*
 * Tests EuclidApp's start-up, its install-referrer handling and its activity callbacks under
 * Robolectric. Tests clear the statics and preferences that start-up writes, then call restart(),
 * so the assertions show what onCreate itself sets. Firebase instances are cleared first so
 * Firebase can be initialized again. reset() and restore() bracket each test with the OneTrust
 * flag, the recorded analytics events, Adjust's state, the analytics instance and the shipped
 * config, all of which are static and would otherwise carry into later tests.
 */
package com.alravik.android.news

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.os.Process
import com.adjust.sdk.Adjust
import com.alravik.android.ads.ConsentService
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.utils.NavigationUtils
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.TaboolaUtils
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.configuration.ConfigTesting.waitUntil
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.instance
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.comscore.Analytics
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.FirebaseApp
import com.krux.androidsdk.aggregator.KruxEventAggregator
import com.urbanairship.Autopilot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Start-up, install referrer, activity callbacks. */
@RunWith(RobolectricTestRunner::class)
class EuclidAppTest {
    /**
     * The application Robolectric created, which has already run onCreate once before each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as EuclidApp
    private val oneTrustEnabled = ConsentService.isOneTrustEnabled
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * The sender id of the app's named Firebase instance, which start-up chooses according to the
     * push environment.
     */
    private fun firebaseSender() = FirebaseApp.getInstance(app.getString(R.string.firebase_app)).options.gcmSenderId

    @Before
    fun reset() {
        ConsentService.isOneTrustEnabled = true
        // events records analytics calls such as initAdjust. Clearing it lets a test see whether
        // start-up recorded one.
        AnalyticsUtility.events.clear()
    }

    @After
    fun restore() {
        ConsentService.isOneTrustEnabled = oneTrustEnabled
        Adjust.setEnabled(true)
        // Pauses Adjust, so a test that resumed it does not leave it resumed for later tests.
        Adjust.onPause()
        instance = AnalyticsUtility.Companion
        // Tests load their own configurations, so this puts back the one shipped with the app.
        restoreShippedConfig(app)
    }

    /** Start-up again, as the app would under the inputs the test has set. */
    private fun restart() {
        // Clearing the Firebase instances lets onCreate initialize Firebase again under the same
        // name.
        FirebaseApp.clearInstancesForTest()
        app.onCreate()
    }

    /**
     * Nulls a private static field so that start-up has to set it again.
     */
    private fun clearStatic(type: Class<*>, field: String) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)

    @Test
    fun startUpInTheMainProcessRunsEveryStep() {
        // What the start-up before this test left in its fresh preferences and app.
        assertEquals(app.getString(R.string.onetrust_app_id), prefs("onetrust_consent").getString("app_id", null))
        assertNotNull(prefs("ads").getString("device_targeting_id", null))
        assertNotNull(app.engines)
        // After the one start-up so far the counter is 1. restart() below must bring it to 2.
        assertEquals(1, PreferencesManager.getLaunchCounterSinceUpgrade(app))
        assertEquals(app.getString(R.string.gcmSender), firebaseSender())
        assertNull(KruxEventAggregator.getConfigId())
        waitUntil("comScore started") { Analytics.getStartedWith() === app }

        // What lives in statics: cleared, then the start-up runs again.
        Adjust.setEnabled(false)
        // A different IAnalyticsService object, so the assertion after restart() shows that
        // start-up puts the companion back.
        instance = object : IAnalyticsService by AnalyticsUtility.Companion {}
        // Overwritten so that the later value can only come from start-up, which builds it from
        // the http.agent property plus " CinBaseball/6.12.3".
        ContentRetriever.userAgent = "none"
        Analytics.getConfiguration().clients.clear()
        Analytics.getConfiguration().setApplicationName(null)
        clearStatic(Analytics::class.java, "startedWith")
        clearStatic(Autopilot::class.java, "app")
        NavigationUtils.setNavModuleUrlChecker { true }
        clearStatic(ApplicationConfiguration::class.java, "appConfig")
        restart()

        // With consent not denied, start-up re-enables Adjust and records initAdjust.
        assertTrue(Adjust.isEnabled())
        assertTrue("initAdjust" in AnalyticsUtility.events)
        assertSame(AnalyticsUtility.Companion, instance)
        assertEquals(System.getProperty("http.agent") + " CinBaseball/6.12.3", ContentRetriever.userAgent)
        assertEquals(2, PreferencesManager.getLaunchCounterSinceUpgrade(app))
        assertTrue(NavigationUtils.navModuleUrlChecker("cinbaseball://front/news"))
        assertFalse(NavigationUtils.navModuleUrlChecker("https://elsewhere.example/news"))
        assertTrue(Autopilot.isFlying())
        assertTrue(ApplicationConfiguration.isConfigLoaded())
        // The general SKU comes from the loaded configuration, and the fresh app has no access.
        assertEquals("cinbaseball_monthly", SubscriptionManager.getGeneralSku())
        assertFalse(SubscriptionManager.hasAccess(app))
        // comScore is started in the background, so the test waits before checking its client and
        // application name.
        waitUntil("comScore started") { Analytics.getStartedWith() === app }
        assertTrue(Analytics.getConfiguration().clients.any { it.publisherId == app.getString(R.string.comscore_customer_id) })
        assertEquals("CinBaseball", Analytics.getConfiguration().applicationName)
    }

    @Test
    fun withConsentDeniedAdjustIsOffAndTheSenderFollowsThePushEnvironment() {
        // With consent denied, Adjust stays off and no initAdjust is recorded. Setting
        // urban_airship_production to false moves Firebase to gcm_defaultSenderId instead of
        // gcmSender.
        ConsentService.optOut(app)
        prefs("news_prefs").edit().putBoolean("urban_airship_production", false).commit()
        restart()

        assertFalse(Adjust.isEnabled())
        assertFalse("initAdjust" in AnalyticsUtility.events)
        assertEquals(app.getString(R.string.gcm_defaultSenderId), firebaseSender())
    }

    @Test
    fun inAnotherProcessStartUpStopsAfterTheComponent() {
        val activityManager = app.getSystemService(ActivityManager::class.java)
        // Listing this process's pid under a :remote name makes start-up treat it as a process
        // other than the main one.
        shadowOf(activityManager).setProcesses(listOf(RunningAppProcessInfo("com.evnedor.CinBaseball:remote", Process.myPid(), arrayOf())))
        // engines and the OneTrust app_id are cleared, so the assertions show start-up did not set
        // them again. The launch counter staying at 1 shows this launch was not counted.
        app.engines = null
        prefs("onetrust_consent").edit().remove("app_id").commit()
        restart()

        assertNull(app.engines)
        assertNull(prefs("onetrust_consent").getString("app_id", null))
        assertFalse("initAdjust" in AnalyticsUtility.events)
        assertEquals(1, PreferencesManager.getLaunchCounterSinceUpgrade(app))
    }

    /**
     * Reports ready and returns a fixed referrer without binding to any service.
     */
    private class FakeReferrerClient(private val referrer: String) : InstallReferrerClient() {
        override fun isReady() = true
        override fun startConnection(listener: InstallReferrerStateListener) {}
        override fun endConnection() {}
        override fun getInstallReferrer() = ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) })
    }

    private fun storedReferrer() = prefs("news_prefs").getString("install_referrer", null)

    @Test
    fun theReferrerIsStoredOnlyWhenTheSetupIsOk() {
        val listener = EuclidApp.InstallReferrerListener(app, FakeReferrerClient("utm_source=play"))
        // A setup result other than OK stores nothing and leaves the referrer unsent. A later OK
        // stores the referrer and marks it sent.
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE)
        assertFalse(PreferencesManager.hasSentReferrerInfo(app))
        assertNull(storedReferrer())

        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
        assertTrue(PreferencesManager.hasSentReferrerInfo(app))
        assertEquals("utm_source=play", storedReferrer())
    }

    @Test
    fun initInstallReferrerAsksThePlayStoreOnce() {
        // A Play Store recent enough, whose referrer service answers in-process.
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // Installs a Play Store package with the referrer service and its intent filter, so the
        // real InstallReferrerClient can find it and bind to it.
        val pm = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        pm.installPackage(PackageInfo().apply {
            packageName = store.packageName
            versionCode = 90000000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        pm.addOrUpdateService(ServiceInfo().apply { packageName = store.packageName; name = store.className })
        pm.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        var asked = 0
        // Counts calls to c and returns a referrer numbered by that count, so a second query would
        // show up as play2.
        val service = object : IGetInstallReferrerService.Stub() {
            init { attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService") }
            override fun c(request: Bundle): Bundle {
                asked++
                return Bundle().apply { putString("install_referrer", "utm_source=play$asked") }
            }
        }
        // Binding to the store component returns this in-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(store, service)

        EuclidApp.initInstallReferrer(app)
        // Idling the main looper lets the connection and referrer callbacks run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=play1", storedReferrer())

        // A second call does not ask the service again: asked stays 1 and the stored referrer is
        // unchanged.
        EuclidApp.initInstallReferrer(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, asked)
        assertEquals("utm_source=play1", storedReferrer())
    }

    @Test
    fun resumingRecordsTheActivityAndAdjustFollowsTheConfig() {
        // Adjust starts paused, so any resume seen below can only come from the activity
        // callbacks.
        Adjust.onPause()
        val shipped = Robolectric.buildActivity(Activity::class.java).setup()
        // Resuming an activity records its class name and a reference to it as the last active
        // pair.
        assertSame(shipped.get(), TaboolaUtils.lastActivePair!!.second.get())
        assertEquals(Activity::class.java.name, TaboolaUtils.lastActivePair!!.first)
        // With the shipped configuration, resuming the activity does not resume Adjust, and
        // pausing the activity does not pause an Adjust resumed by hand.
        assertFalse(Adjust.isResumed())
        Adjust.onResume()
        shipped.pause()
        assertTrue(Adjust.isResumed())

        // With adjustEnabled true in the loaded configuration, the activity callbacks resume
        // Adjust and pause it again.
        ApplicationConfiguration.load(app, configMap("""{"generalConfig": {"siteCode": "CIN", "adjustEnabled": true}, "adConfiguration": {}}"""))
        Adjust.onPause()
        val allowed = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(allowed.get(), TaboolaUtils.lastActivePair!!.second.get())
        assertTrue(Adjust.isResumed())
        allowed.pause()
        assertFalse(Adjust.isResumed())
    }
}
