/*
 * Checks that AppConfigTasks runs a task at once if it is added after the configuration has
 * loaded. It also checks that each later load runs its built-in steps first and then the added
 * task. The seen helper records what those steps leave behind: the site codes, whether a
 * subscription manager exists, a default-home display name, the paywall reset date and the last
 * Adjust event. Comparing the two snapshots shows which steps had run before the task. The consent
 * flag and the config are static, so both are put back after the test.
 */
package com.alravik.android.news.features.configuration

import android.content.Context
import com.adjust.sdk.Adjust
import com.alravik.android.ads.ConsentService
import com.alravik.android.content.news.articles.ContentApiService
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl
import com.alravik.android.subscriptions.SubscriptionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigTasksTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val oneTrustEnabled = ConsentService.isOneTrustEnabled

    @After
    fun restore() {
        ConsentService.isOneTrustEnabled = oneTrustEnabled
        restoreShippedConfig(context)
    }

    /** What a task sees of the built-in steps when it runs. */
    private fun seen(context: Context, config: ApplicationConfiguration) = listOf(
        config.siteCode,
        ContentApiService.siteCode,
        SubscriptionManager.getInstance() != null,
        DefaultHomeServiceImpl.getCurrentDefaultHomeDisplayName("saved"),
        PreferencesManager.getPaywallMeterResetDate(context) != null,
        Adjust.trackedEvents.lastOrNull()?.eventToken)

    @Test
    fun addedTasksRunAfterTheBuiltInStepsAndAtOnceWhenAddedLate() {
        ApplicationConfiguration.load(context, configMap("""{"generalConfig": {"siteCode": "AAA"},
            "adConfiguration": {}, "firefly": {"isFireflyDisabled": true}}"""))
        // Clears the stored preferences so the paywall reset date starts out missing; the first
        // snapshot expects false for it.
        context.getSharedPreferences("news_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        // Turns Adjust on and empties its recorded events, so any token in a snapshot comes from
        // this test's load only.
        Adjust.setEnabled(true)
        Adjust.trackedEvents.clear()
        val runs = mutableListOf<List<Any?>>()

        // The tasks have run, so this one runs at once, with the current config.
        AppConfigTasks.addTask(context) { c, config -> runs += seen(c, config) }
        // With the AAA config, the site code has reached ContentApiService, no subscription
        // manager exists, "saved" resolves to "home", no reset date is stored and no Adjust event
        // has been tracked.
        assertEquals(listOf("AAA", "AAA", false, "home", false, null), runs[0])

        // The next run does its own steps first, then the added task.
        ApplicationConfiguration.load(context, configMap("""{"generalConfig": {"siteCode": "BBB", "adjustEnabled": true},
            "adConfiguration": {}, "onetrust": {"enabled": false}, "adjust": {"appOpen": "open-token"},
            "defaultHome": [{"name": "saved", "displayName": "Saved stories"}]}"""))
        // Exactly two runs: the reload ran the added task once more and did not drop it or run it
        // twice.
        assertEquals(2, runs.size)
        // Every built-in step's effect is already visible to the task: the new site code, a
        // subscription manager, the configured display name, a stored reset date and the tracked
        // appOpen token.
        assertEquals(listOf("BBB", "BBB", true, "Saved stories", true, "open-token"), runs[1])
    }
}
