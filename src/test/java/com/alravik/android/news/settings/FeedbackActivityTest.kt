/*
 * Robolectric tests of FeedbackActivity: it loads the survey URL with JavaScript on and the app's
 * user agent appended, tracks one front chosen by where feedback was opened, and when a page
 * finishes evaluates a script that fills form fields with device and app values. The Back key
 * steps back through WebView history while that is possible, while Up finishes the activity
 * without stepping back.
 */
package com.alravik.android.news.settings

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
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
import org.robolectric.fakes.RoboMenuItem

/** The survey page, the form fields filled when a page finishes, Up and Back. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearEvents() = AnalyticsUtility.events.clear()

    /**
     * A null location leaves the extra off entirely, which the activity treats as opened from
     * settings.
     */
    private fun open(location: String?): FeedbackActivity {
        val intent = Intent(context, FeedbackActivity::class.java)
        location?.let { intent.putExtra("FEEDBACK_LOCATION", it) }
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    private fun frontsTracked() = AnalyticsUtility.events.filter { it.startsWith("trackFront") }

    /** The script run when a page finishes. */
    private fun formScript(activity: FeedbackActivity): String {
        // No real page loads here, so onPageFinished is invoked by hand; the shadow then holds the
        // script the client evaluated.
        val web = shadowOf(activity.webView)
        web.webViewClient.onPageFinished(activity.webView, web.lastLoadedUrl)
        return web.lastEvaluatedJavascript
    }

    /**
     * The exact assignment expected in the script for one form field.
     */
    private fun field(id: String, value: String) = "document.getElementById('field$id').value=\"$value\""

    @Test
    fun fromAnArticleTheSurveyLoadsAndItsFormIsFilled() {
        // The extra holds the upper-cased article key, and the activity still treats it as opened
        // from an article.
        val activity = open(FeedbackActivity.ARTICLE_INTENT_KEY.uppercase())
        assertEquals(context.getString(R.string.feedback_survey_url), shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.webView.settings.javaScriptEnabled)
        assertTrue(activity.webView.settings.userAgentString.endsWith(" " + context.getString(R.string.app_user_agent)))
        assertEquals(listOf("trackFront: " + context.getString(R.string.formstack_content_key)), frontsTracked())

        val script = formScript(activity)
        // Each expected assignment is asserted on its own with itself as the message, so a failure
        // names the missing field; the last field is "content" for an article.
        listOf(field("91860148", Build.VERSION.RELEASE), field("91860204", "Android"), field("91860078", Build.MANUFACTURER),
            field("91860169", Build.MODEL), field("91860065", "1.0"), field("91859865", "true"),
            field("91859892", context.getString(R.string.app_name)), field("91861450", "content"))
            .forEach { assertTrue(it, script.contains(it)) }
    }

    @Test
    fun withoutTheArticleExtraItCountsAsFromSettings() {
        val activity = open(null)
        assertEquals(listOf("trackFront: " + context.getString(R.string.formstack_settings_key)), frontsTracked())
        // Without the extra the same field is filled with "settings".
        assertTrue(formScript(activity).contains(field("91861450", "settings")))
    }

    @Test
    fun backStepsThroughThePageHistoryAndUpCloses() {
        val activity = open(null)
        // Making history available makes Back go into the WebView instead of closing the activity.
        shadowOf(activity.webView).setCanGoBack(true)
        // onKeyDown reports the key as consumed, goBack runs once, and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        // Up ignores the history that is still available: the goBack count stays at 1 and the
        // activity finishes.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
