/*
 * Tests NewsActivity loading its feed from one FeedServer on port 80, shared by the class. Each
 * load sets the server's status and body, creates the activity and waits until the list has an
 * adapter. A good feed wrapped in an XML string element fills AppData and the rows. A failed or
 * malformed feed leaves an empty list and null news, and the ad loads either way.
 */
package com.evnedor.CinBaseball;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * Two stories with no photos, one at noon and one in the morning, so the time format can be
     * checked on both.
     */
    static final String FEED = "{\"rss\":{\"channel\":{\"item\":["
        + "{\"title\":\"Reds win\",\"photo\":\"null\",\"LastModified\":\"11/15/2011 12:30:00 PM\",\"type\":\"News\"},"
        + "{\"title\":\"Votto hurt\",\"photo\":\"null\",\"LastModified\":\"11/16/2011 9:05:00 AM\",\"type\":\"Blog\"}]}}}";
    static final String AD = "http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=News&site=35777";
    static FeedServer feed;

    @BeforeClass
    public static void serveFeed() throws Exception {
        // The port is fixed because this is where the activity's feed request arrives; binding it
        // may need rights on some systems.
        feed = new FeedServer(80);
    }

    @AfterClass
    public static void stopFeed() {
        feed.close();
    }

    private NewsActivity load(int status, String body) throws Exception {
        feed.status = status;
        feed.body = body.getBytes(UTF_8);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).create().get();
        // The adapter is set only when the background load ends, so it is the sign that the load
        // is done.
        Loop.until(() -> news.getListView().getAdapter());
        return news;
    }

    @Test
    public void listsEachStoryOfTheWrappedFeed() throws Exception {
        // The feed JSON arrives as text inside an XML string element, which the activity unwraps
        // before parsing.
        NewsActivity news = load(200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://newsapp.example/\">"
            + FEED + "</string>");
        ListAdapter rows = news.getListView().getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals(2, ((AppData) news.getApplication()).getNews().length());
        View row = rows.getView(1, null, news.getListView());
        assertEquals("Votto hurt", ((TextView) row.findViewById(R.id.generic_list_title)).getText().toString());
        // Each row reads as type, three spaces, then the date: 11/16/2011 9:05:00 AM becomes Nov
        // 16, 2011 9:05 AM.
        assertEquals("Blog   Nov 16, 2011 9:05 AM", ((TextView) row.findViewById(R.id.generic_list_pubdate)).getText().toString());
        View noon = rows.getView(0, null, news.getListView());
        assertEquals("News   Nov 15, 2011 12:30 PM", ((TextView) noon.findViewById(R.id.generic_list_pubdate)).getText().toString());
        assertEquals(AD, shadowOf((WebView) news.findViewById(R.id.adWebView)).getLastLoadedUrl());
        // The loading dialog is gone once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedOrBadFeedGivesAnEmptyList() throws Exception {
        // A server error with a good body, cut-off JSON, and rss with no channel all give an empty
        // list.
        for (String[] answer : new String[][] {{"500", FEED}, {"200", "{\"rss\":"}, {"200", "{\"rss\":{}}"}}) {
            NewsActivity news = load(Integer.parseInt(answer[0]), answer[1]);
            assertEquals(0, news.getListView().getAdapter().getCount());
            assertNull(((AppData) news.getApplication()).getNews());
            assertEquals(AD, shadowOf((WebView) news.findViewById(R.id.adWebView)).getLastLoadedUrl());
        }
    }
}
