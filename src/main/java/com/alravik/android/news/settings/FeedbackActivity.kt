/*
 * Shows a web feedback survey in a WebView and, each time a page finishes loading, fills form
 * fields with device, app and subscription details by running JavaScript. onCreate sets the
 * isFromContent flag from the launching intent. That flag picks the analytics key logged for the
 * screen and the sender value written into the form. The toolbar's up button goes through normal
 * back handling. The hardware back key first steps back through the WebView's history before
 * leaving the activity.
 */
package com.alravik.android.news.settings

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.extensions.getAppVersion
import com.alravik.android.subscriptions.SubscriptionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {

    @Inject
    lateinit var analytics: IAnalyticsService

    companion object {
        /**
         * Compared case-insensitively with the "FEEDBACK_LOCATION" extra; any other value, or no
         * extra at all, is treated as coming from settings.
         */
        val ARTICLE_INTENT_KEY = "feedback_article_intent"
    }

    /**
     * Assigned in onCreate; onKeyDown reads it, so it must be initialized before key events
     * arrive.
     */
    lateinit var webView: WebView
    /**
     * Set once in onCreate and read both for the analytics key and inside the page-finished
     * callback.
     */
    var isFromContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settings_feedback_survey_activity)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitleDefault()

        // Kotlin's nullable String.equals extension returns false here when the extra is missing,
        // so a null extra yields false rather than a crash.
        isFromContent = intent.getStringExtra("FEEDBACK_LOCATION").equals(ARTICLE_INTENT_KEY, true)

        // Analytics
        val feedbackKey = if (isFromContent) R.string.formstack_content_key else R.string.formstack_settings_key
        // Runs on every onCreate, so recreating the activity logs the screen again.
        analytics.trackFront(getString(feedbackKey), false, applicationContext, null)

        webView = findViewById(R.id.webview_survey)

        // The field-filling script run from onPageFinished depends on JavaScript being enabled.
        webView.settings.javaScriptEnabled = true
        // Set User-Agent to the default + a string to identify the app's embedded browser
        webView.settings.userAgentString = "${webView.settings.userAgentString} ${getString(R.string.app_user_agent)}"
        webView.loadUrl(getString(R.string.feedback_survey_url))
        webView.webViewClient = object : WebViewClient() {
            // Called after every page load in this WebView, including back navigation, so the
            // values are written again each time.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                view ?: return

                val osVersion = Build.VERSION.RELEASE
                val deviceMake = Build.MANUFACTURER
                val deviceModel = Build.MODEL
                val appVersion = getAppVersion(applicationContext)
                // True when the user has no subscription access.
                val isFreeUser = SubscriptionManager.hasSubscriptionAccess(applicationContext).not()
                val feedbackTitle = getString(R.string.app_name)
                val feedbackSender = if (isFromContent) "content" else "settings"

                // Kotlin string templates put the values into the script text before it runs; each
                // statement sets the value of one form element found by id.
                val jsInterpreter = """
                                document.getElementById('field91860148').value="$osVersion"
                                document.getElementById('field91860204').value="Android"
                                document.getElementById('field91860078').value="$deviceMake"
                                document.getElementById('field91860169').value="$deviceModel"
                                document.getElementById('field91860065').value="$appVersion"
                                document.getElementById('field91859865').value="$isFreeUser"
                                document.getElementById('field91859892').value="$feedbackTitle"
                                document.getElementById('field91861450').value="$feedbackSender"
                            """
                // The script's result is ignored; only its side effects on the page matter.
                view.evaluateJavascript(jsInterpreter) { s: String -> }
            }
        }
    }

    /**
     * The up arrow calls onBackPressed, which does not pass through onKeyDown, so it leaves the
     * screen without walking WebView history.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only a back key down with WebView history is consumed; every other case, including back with
     * no history, falls through to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
