/*
 * Robolectric tests of the story screen, which takes the news item at the intent's pos from the
 * app's stored news and shows it as an HTML page in one WebView, with an ad page in a second. open
 * stores a single item of the requested type, starts the screen at position 0 and waits until the
 * page has been handed to the WebView as data. The first test reads that page's markup and the ad
 * URL; the second drives the page's WebView client with its link tokens and the back key.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {
    /**
     * Every text field holds a character that HTML treats specially (<, > or &), so the checks
     * below can tell whether the page escaped it.
     */
    private StoryActivity open(String type) throws Exception {
        ((AppData) RuntimeEnvironment.getApplication()).setNews(new JSONArray("[{\"title\":\"Reds <win>\",\"author\":\"A & B\","
            + "\"LastModified\":\"11/15/2011 12:30:00 PM\",\"link\":\"http://story/1?a=1&b=2\",\"photo\":\"http://img/p.jpg\","
            + "\"type\":\"" + type + "\",\"caption-leadin\":\"Credit\",\"caption\":\"Caption\",\"description\":\"<p>Body &amp; text: 100% #1</p>\"}]"));
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, new Intent().putExtra("pos", 0)).create().get();
        // The story is read only once a load with base URL has been seen, so no test reads a page
        // that is not there yet.
        Loop.until(() -> shadowOf(webView(story)).getLastLoadDataWithBaseURL());
        return story;
    }

    private static WebView webView(StoryActivity story) {
        return story.findViewById(R.id.webView);
    }

    @Test
    public void buildsTheStoryPageFromTheStoredItem() throws Exception {
        StoryActivity story = open("News");
        // The page goes to the WebView as is, '#' and '%' included.
        String page = shadowOf(webView(story)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("color: #000;") && page.contains("max-width:100%;"));
        assertTrue(page.contains("<span class='headline'>Reds &lt;win&gt;</span>"));
        assertTrue(page.contains("<span class='byline'>A &amp; B</span>"));
        // A LastModified of 11/15/2011 12:30:00 PM is shown as Nov 15, 2011 12:30 PM, with the
        // seconds dropped.
        assertTrue(page.contains("<span class='dateline'>Nov 15, 2011 12:30 PM</span>"));
        // Inside the attribute the link's & is escaped; the comments intent below carries it
        // unescaped.
        assertTrue(page.contains("data-href=\"http://story/1?a=1&amp;b=2\""));
        assertTrue(page.contains("<img src='http://img/p.jpg' /><span class=\"caption\">Credit<br />Caption</span>"));
        assertTrue(page.contains("Body &amp; text: 100% #1"));
        assertEquals("http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=News&site=35777",
            shadowOf((WebView) story.findViewById(R.id.adWebView)).getLastLoadedUrl());

        // An item of type Video is built without its photo.
        String video = shadowOf(webView(open("Video"))).getLastLoadDataWithBaseURL().data;
        assertFalse(video.contains("http://img/p.jpg"));
    }

    @Test
    public void handlesThePageTokensAndOtherLinks() throws Exception {
        StoryActivity story = open("News");
        WebView page = webView(story);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The fbcomments token returns false and starts CommentsActivity, with the raw link as the
        // link extra.
        assertFalse(client.shouldOverrideUrlLoading(page, "fbcomments"));
        Intent comments = shadowOf(story).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("http://story/1?a=1&b=2", comments.getStringExtra("link"));

        // The share token wraps a text intent in a chooser; its text is the unescaped title, a
        // newline, then the link.
        assertFalse(client.shouldOverrideUrlLoading(page, "share"));
        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Reds <win>\nhttp://story/1?a=1&b=2", share.getStringExtra(Intent.EXTRA_TEXT));

        // Any other URL returns true and is loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://other/page"));
        assertEquals("http://other/page", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).setCanGoBack(true);
        // With history in the WebView, back steps back once inside it and the screen stays open.
        assertTrue(story.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(story.isFinishing());

        // backtoheadlines closes the screen.
        assertFalse(client.shouldOverrideUrlLoading(page, "backtoheadlines"));
        assertTrue(story.isFinishing());
    }
}
