package com.alravik.android.news.features.configuration

import android.content.Context
import android.os.Looper
import com.alravik.android.content.Parser
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.R
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Shared by the configuration tests: config maps from JSON, networking set up, the shipped config
 * restored for later tests in the same JVM, and bounded waits for background work.
 */
object ConfigTesting {
    @Suppress("UNCHECKED_CAST")
    fun configMap(json: String): Map<String?, Any?> = Parser.objectMapper.readValue(json, Map::class.java) as Map<String?, Any?>

    @Suppress("UNCHECKED_CAST")
    fun transform(json: String): ApplicationConfigurationImpl =
        ApplicationConfigurationImpl().transform(configMap(json) as Map<String, Any>)

    fun initNetworking(context: Context) {
        System.setProperty("http.agent", "Dalvik/2.1.0")
        ContentRetriever.setUserAgentVersion(" x")
        ContentRetriever.initRetrofit(context)
        ContentRetriever.retrofitInitializer!!.get()
    }

    /** Makes the shipped config current again and reruns the tasks with it. */
    fun restoreShippedConfig(context: Context) {
        ApplicationConfiguration.load(context, ContentRetriever.getUntyped(context, null, R.raw.app_config)!!)
    }

    /** Runs the main looper until [condition] holds, for at most five seconds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(25)
        }
    }
}
