/*
 * Builds the CinBaseball tab screen and, for each of its five tabs, checks the label, the icon
 * resource and the screen class the tab opens. It then creates that screen from the tab's own
 * intent and checks that the screen has an ad web view. The news tab is the one selected at start.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CinBaseballTest {
    @Test
    public void fiveTabsWithTheirIconsAndScreens() {
        CinBaseball main = Robolectric.buildActivity(CinBaseball.class).create().get();
        TabHost host = main.getTabHost();
        // Each row holds the tag, label, icon resource and screen class; tags and labels differ,
        // for example "events" shows Players and "boxscore" opens ScheduleActivity.
        Object[][] tabs = {
            {"news", "News", R.drawable.news_not_selected, NewsActivity.class},
            {"media", "Media", R.drawable.media_not_selected, MediaActivity.class},
            {"boxscore", "Boxscore", R.drawable.schedule_not_selected, ScheduleActivity.class},
            {"events", "Players", R.drawable.players_not_selected, PlayersActivity.class},
            {"more", "Standings", R.drawable.standings_not_selected, StandingsActivity.class},
        };
        for (Object[] tab : tabs) {
            TabHost.TabSpec spec = shadowOf(host).getSpecByTag((String) tab[0]);
            View indicator = shadowOf(spec).getIndicatorAsView();
            assertEquals(tab[1], ((TextView) indicator.findViewById(R.id.tabText)).getText().toString());
            ImageView icon = indicator.findViewById(R.id.imgTab);
            // getCreatedFromResId ties the shown drawable back to the resource it was loaded from.
            assertEquals(tab[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
            Intent screen = shadowOf(spec).getContentAsIntent();
            assertEquals(((Class<?>) tab[3]).getName(), screen.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity started = Robolectric.buildActivity((Class<Activity>) tab[3], screen).create().get();
            assertNotNull(started.findViewById(R.id.adWebView));
        }
        assertEquals("news", host.getCurrentTabTag());
    }
}
