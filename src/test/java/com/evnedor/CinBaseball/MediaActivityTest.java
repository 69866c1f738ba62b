/*
 * Tests MediaActivity, which switches one WebView between a video list and a photo list with two
 * buttons, and loads a matching tracking ad with each. Its web client sends .mp4 resources to
 * VideoActivity and keeps other links in the page. VideoActivity plays the URL in its "videoURL"
 * extra, and its title icon closes it.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
    /**
     * The page name and site code are appended for each list.
     */
    static final String ADS = "http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=";

    @Test
    public void switchesBetweenTheVideoAndPhotoLists() {
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        WebView page = media.findViewById(R.id.webView);
        WebView ad = media.findViewById(R.id.adWebView);
        Button videos = media.findViewById(R.id.videoButton);
        Button photos = media.findViewById(R.id.photobutton);
        // The video list and its ad load on setup, before any button is pressed.
        assertEquals("http://local.newsapp.example/commonwidgets/iphone/videolist_a.aspx?s=r", shadowOf(page).getLastLoadedUrl());
        assertEquals(ADS + "Videos&site=35777", shadowOf(ad).getLastLoadedUrl());

        photos.performClick();
        assertEquals("http://local.newsapp.example/sports/reds/photolist_a.aspx", shadowOf(page).getLastLoadedUrl());
        assertEquals(ADS + "Photos&site=35777", shadowOf(ad).getLastLoadedUrl());
        // The button of the list being shown is disabled and the other enabled, so pressing a
        // button again reloads nothing.
        assertFalse(photos.isEnabled());
        assertTrue(videos.isEnabled());

        videos.performClick();
        assertEquals("http://local.newsapp.example/commonwidgets/iphone/videolist_a.aspx?s=r", shadowOf(page).getLastLoadedUrl());
        assertEquals(ADS + "Videos&site=35777", shadowOf(ad).getLastLoadedUrl());
        assertFalse(videos.isEnabled());
        assertTrue(photos.isEnabled());
    }

    @Test
    public void anMp4LinkOpensThePlayer() {
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        WebView page = media.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "http://local.newsapp.example/commonwidgets/iphone/videolist_a.aspx?s=r");
        client.onLoadResource(page, "http://local.newsapp.example/clip.jpg");
        // A resource that is not an mp4 starts nothing.
        assertNull(shadowOf(media).getNextStartedActivity());
        // After onPageFinished, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The match ignores case: ".MP4" still opens the player, and the URL is passed unchanged
        // as videoURL.
        client.onLoadResource(page, "http://local.newsapp.example/clip.MP4");
        Intent player = shadowOf(media).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://local.newsapp.example/clip.MP4", player.getStringExtra("videoURL"));

        // Other links are loaded into the same WebView, and true is returned.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://local.newsapp.example/next"));
        assertEquals("http://local.newsapp.example/next", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void videoPlaysTheUrlAndItsIconClosesIt() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
            new Intent().putExtra("videoURL", "http://local.newsapp.example/clip.mp4")).create().get();
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals("http://local.newsapp.example/clip.mp4", shadowOf(player).getVideoURIString());
        // The player gets the URI and is started as soon as the activity is created.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        video.findViewById(R.id.titlebar_icon).performClick();
        assertTrue(video.isFinishing());
    }
}
