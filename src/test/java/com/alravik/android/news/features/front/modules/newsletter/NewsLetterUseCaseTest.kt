/*
 * Checks that loading a config with newsletters makes NewsLetterUseCase fetch their details from a
 * local MockWebServer and publish them in configsLiveData. insert then offers only the newsletters
 * that apply to a given front. The config has one entry per case: current, not yet started, ended
 * today, disabled, already joined, and on another front. The LiveData is static, so it is cleared
 * before and after each test, and the shipped config is loaded again afterwards.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.initNetworking
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.features.configuration.ConfigTesting.waitUntil
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsLetterUseCaseTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /**
     * Formats today's date moved by offset days as MM/dd/yyyy, so the date windows are relative to
     * whenever the test runs.
     */
    private fun day(offset: Int) = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)

    private val config = """{"adConfiguration": {}, "generalConfig": {"siteCode": "CIN", "newsletters": [
        {"listCode": "reds", "businessUnitCode": "CIN-BU", "enabled": true, "fronts": ["Sports", "News"], "start": "${day(0)}", "end": "${day(1)}"},
        {"listCode": "later", "businessUnitCode": "OTHER", "enabled": true, "fronts": ["sports"], "start": "${day(1)}"},
        {"listCode": "ended", "enabled": true, "fronts": ["sports"], "start": "${day(-3)}", "end": "${day(0)}"},
        {"listCode": "off", "enabled": false, "fronts": ["sports"]},
        {"listCode": "joined", "enabled": true, "fronts": ["sports"]},
        {"listCode": "world", "enabled": true, "fronts": ["news"]}]}}"""

    @Before
    fun start() {
        server.start(InetAddress.getByName("127.0.0.1"), 80)
        initNetworking(context)
        NewsLetterUseCase.configsLiveData.value = null
    }

    @After
    fun stop() {
        server.shutdown()
        restoreShippedConfig(context)
        NewsLetterUseCase.configsLiveData.value = null
    }

    @Test
    fun loadedNewslettersAreOfferedOnTheirFrontsWithinTheirDatesUntilJoined() {
        server.enqueue(MockResponse().setBody("""{"response": {"lists": [
            {"listCode": "reds", "newsletterName": "Reds Daily", "shortDescription": "Every game"},
            {"listCode": "joined", "newsletterName": "Bengals Weekly", "shortDescription": "Sundays"}]}}"""))
        // Before any details have loaded, insert gives null rather than an empty list.
        assertNull(NewsLetterUseCase.insert(context, "sports"))

        ApplicationConfiguration.load(context, configMap(config))
        waitUntil("the newsletter details") { NewsLetterUseCase.configsLiveData.value != null }
        // The list request carries reds' business unit code, CIN-BU.
        assertEquals("/lists?businessUnitCode=CIN-BU&api_key=cinbaseball-android", server.takeRequest().path)
        val reds = NewsLetterUseCase.configsLiveData.value!!.first { it.listCode == "reds" }
        // The title is "Sign Up for the " plus newsletterName plus " newsletter". The description
        // comes from shortDescription and newsletter from newsletterName.
        assertEquals(listOf("Sign Up for the Reds Daily newsletter", "Every game", "Reds Daily"),
            listOf(reds.title, reds.description, reds.newsletter))

        // Joined newsletters are stored as a comma-separated list of "newsletter_" plus the list
        // code.
        context.getSharedPreferences("news_prefs", Context.MODE_PRIVATE).edit()
            .putString("newsletter_subscriptions", "newsletter_world,newsletter_joined").commit()
        // Fronts match in any case. On sports, "later" has not started, "ended" ends today and is
        // left out, "off" is disabled and "joined" is already joined, so only reds remains.
        assertEquals(listOf("reds"), NewsLetterUseCase.insert(context, "SPORTS")!!.map { it.listCode })
        // Reds also lists News. "world" is left out because it is joined.
        assertEquals(listOf("reds"), NewsLetterUseCase.insert(context, "news")!!.map { it.listCode })
        // Once the details have loaded, a front with no newsletters gives an empty list, not null.
        assertEquals(listOf<String>(), NewsLetterUseCase.insert(context, "media")!!.map { it.listCode })
    }

    @Test
    fun aFailedLoadOffersNothing() {
        server.enqueue(MockResponse().setResponseCode(500))
        ApplicationConfiguration.load(context, configMap(config))
        waitUntil("the newsletter request") { server.requestCount == 1 }
        // Idles the main looper ten more times over about 200 ms, giving a late LiveData update a
        // chance to arrive before the asserts check that none did.
        repeat(10) { waitUntil("the main looper") { true }; Thread.sleep(20) }
        assertNull(NewsLetterUseCase.configsLiveData.value)
        assertNull(NewsLetterUseCase.insert(context, "sports"))
    }
}
