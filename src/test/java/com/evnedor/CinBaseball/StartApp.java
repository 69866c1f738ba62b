/*
 * Prints rather than asserts, walking start-up the way a user would see it. Each step uses what
 * the previous one produced: the splash's started intent builds the main screen, and the current
 * tab's intent builds the news screen. The feed file is served on port 80 for the whole run, and
 * try-with-resources stops the server when the walk ends or throws.
 */
package com.evnedor.CinBaseball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl;
import com.alravik.android.subscriptions.SubscriptionManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (its start-up, then StartupActivity) and prints what each step shows: the app's
 * start-up, the splash, the tabs, then the news rows of the feed file named by -Dfeed, served on
 * 127.0.0.1:80 (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        try (FeedServer feed = new FeedServer(80)) {
            feed.body = Files.readAllBytes(Paths.get(System.getProperty("feed")));
            ApplicationConfiguration config = ApplicationConfiguration.getAppConfig();
            // Reads the configuration and subscription state as application start-up left them,
            // before any activity; a null instance is shown as subscriptions off.
            System.out.println("App: started, configuration " + config.getSiteCode() + " loaded, subscriptions "
                + (SubscriptionManager.getInstance() == null ? "off" : "on")
                + (SubscriptionManager.hasAccess(RuntimeEnvironment.getApplication()) ? ", access" : ", no access") + ", home options " + DefaultHomeServiceImpl.INSTANCE.isDefaultHomeOptionsAvailable());

            StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
            ViewGroup content = splash.findViewById(android.R.id.content);
            System.out.println("Splash: " + ((TextView) content.getChildAt(0)).getText());
            // Waits until the splash starts its next screen, then returns that intent.
            Intent next = Loop.until(() -> shadowOf(splash).getNextStartedActivity());

            // The main screen is built from the splash's intent, as the system would start it.
            CinBaseball main = Robolectric.buildActivity(CinBaseball.class, next).setup().get();
            TabHost host = main.getTabHost();
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (String tag : new String[] {"news", "media", "boxscore", "events", "more"}) {
                View indicator = shadowOf(shadowOf(host).getSpecByTag(tag)).getIndicatorAsView();
                tabs.append(' ').append(((TextView) indicator.findViewById(R.id.tabText)).getText());
            }
            System.out.println(tabs);

            // The tab selected at start, news, supplies the intent for the news screen.
            Intent newsTab = shadowOf(shadowOf(host).getSpecByTag(host.getCurrentTabTag())).getContentAsIntent();
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class, newsTab).setup().get();
            ListView list = news.getListView();
            // The adapter appears only once the feed download ends.
            Loop.until(list::getAdapter);
            System.out.println("News: " + list.getAdapter().getCount() + " stories");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView builds a fresh row for each story.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + ((TextView) row.findViewById(R.id.generic_list_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.generic_list_pubdate)).getText());
            }
        }
    }
}
