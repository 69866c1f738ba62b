/*
 * Tests CommentsActivity, which builds a comments page as HTML into a WebView for the story in the
 * "link" extra and loads a tracking ad beside it. The first test sends three kinds of URL through
 * the page's WebViewClient: a login success, any other link, and backtoheadlines. The second test
 * opens a popup through the WebChromeClient and closes it again.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    private CommentsActivity open() {
        // The link holds "&" so the test can see how it is escaped in the generated page.
        return Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("link", "http://story/1?a=1&b=2")).create().get();
    }

    @Test
    public void buildsTheCommentsPageAndHandlesItsLinks() {
        CommentsActivity comments = open();
        WebView page = comments.findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL first = shadowOf(page).getLastLoadDataWithBaseURL();
        // The link sits in a data-href attribute with "&" written as "&amp;", so the query
        // survives inside HTML.
        assertTrue(first.data.contains("data-href=\"http://story/1?a=1&amp;b=2\""));
        assertEquals("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Comments&site=35777",
            shadowOf((WebView) comments.findViewById(R.id.adWebView)).getLastLoadedUrl());
        // WebView calls onCreateWindow only when multiple windows are supported, so the popup test
        // depends on this setting.
        assertTrue(page.getSettings().supportMultipleWindows());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A login_success URL is not taken over (false), but the page is built again, which shows
        // as a new loadDataWithBaseURL record.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://comments/login_success?x"));
        assertNotSame(first, shadowOf(page).getLastLoadDataWithBaseURL());
        // Any other link is loaded into the same WebView, and true is returned.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://comments/more"));
        assertEquals("http://comments/more", shadowOf(page).getLastLoadedUrl());
        assertFalse(comments.isFinishing());
        // backtoheadlines finishes the activity instead of loading anything.
        assertFalse(client.shouldOverrideUrlLoading(page, "backtoheadlines"));
        assertTrue(comments.isFinishing());
    }

    @Test
    public void aPopupWindowReplacesThePageUntilItCloses() {
        CommentsActivity comments = open();
        WebView page = comments.findViewById(R.id.webView);
        LinearLayout root = comments.findViewById(R.id.rootLinearLayout);
        int children = root.getChildCount();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // The Message carries a WebViewTransport to the main looper, as WebView passes it;
        // onCreateWindow is expected to put its popup view into the transport.
        Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        assertTrue(chrome.onCreateWindow(page, false, true, opened));
        // The popup is appended as the last child of the root layout, and the page is hidden
        // behind it.
        assertEquals(children + 1, root.getChildCount());
        assertSame(root.getChildAt(children), transport.getWebView());
        assertEquals(View.GONE, page.getVisibility());

        chrome.onCloseWindow(transport.getWebView());
        // Closing the popup removes it and shows the page again.
        assertEquals(children, root.getChildCount());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
