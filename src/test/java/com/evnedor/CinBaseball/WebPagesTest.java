/*
 * Robolectric tests of three screens that each open a fixed page in one WebView and an ad tracking
 * URL in a second. open sets a screen up, checks both first URLs, and checks that the loading
 * dialog shown at start is dismissed after the page finishes and a late resource loads. follow
 * hands a link to the page's WebView client and cuts the page tag out of the ad URL loaded after
 * it. Each test then traces which tag a given link picks.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The players, box score and standings screens: a page, and an ad strip whose tag follows the links. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Every ad URL starts with this prefix; the page tag follows it up to the next &, then
     * site=35777.
     */
    static final String ADS = "http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=";

    private static Activity open(Class<? extends Activity> screen, String page, String ad) {
        // setup() takes the screen through create, start and resume, so both views have loaded and
        // the dialog is up before the checks.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        WebView view = activity.findViewById(R.id.webView);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals(ADS + ad + "&site=35777", shadowOf((WebView) activity.findViewById(R.id.adWebView)).getLastLoadedUrl());
        // A resource that loads after the page has finished leaves the loading dialog down.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        shadowOf(view).getWebViewClient().onLoadResource(view, "http://local.sportspaper.example/lazy.png");
        assertFalse(loading.isShowing());
        return activity;
    }

    /** Follows the link and answers the ad tag it leaves. */
    private static String follow(Activity activity, String url) {
        WebView page = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // true means the client took the link and loaded it into the same WebView, as the next
        // check shows.
        assertTrue(client.shouldOverrideUrlLoading(page, url));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String ad = shadowOf((WebView) activity.findViewById(R.id.adWebView)).getLastLoadedUrl();
        // For ADS + "Results&site=35777" this returns Results, the text from the end of ADS to the
        // first & after it.
        return ad.substring(ADS.length(), ad.indexOf('&', ADS.length()));
    }

    @Test
    public void playersReloadsItsAdOnEveryLink() {
        Activity players = open(PlayersActivity.class, "http://local.sportspaper.example/sports/reds/newplayers_a.aspx", "Players");
        assertEquals("Players", follow(players, "http://local.sportspaper.example/sports/reds/newplayerstat_a.aspx?id=1"));
        // A link off the site still gives Players.
        assertEquals("Players", follow(players, "http://elsewhere.example/x"));
    }

    @Test
    public void boxscorePicksTheAdTagByUrl() {
        Activity schedule = open(ScheduleActivity.class, "http://local.sportspaper.example/sports/reds/boxscore_a.aspx", "Boxscores");
        // The tag comes from the link: GAME_a gives Schedule, results gives Results, other.aspx
        // also gives Results, and boxscore gives Boxscores.
        assertEquals("Schedule", follow(schedule, "http://h/GAME_a.aspx"));
        assertEquals("Results", follow(schedule, "http://h/results.aspx"));
        assertEquals("Results", follow(schedule, "http://h/other.aspx"));
        assertEquals("Boxscores", follow(schedule, "http://h/game/boxscore.aspx"));
    }

    @Test
    public void standingsPicksTheNlOrAlTag() {
        Activity standings = open(StandingsActivity.class, "http://local.sportspaper.example/sports/reds/nlstandings_a.aspx", "NLStandings");
        // The AL standings page switches the tag to ALStandings, and an NL link after it switches
        // the tag back.
        assertEquals("ALStandings", follow(standings, "http://local.sportspaper.example/sports/reds/alstandings_a.aspx"));
        assertEquals("NLStandings", follow(standings, "http://h/NLwild.aspx"));
    }
}
