/*
 * Robolectric tests of the splash screen. The first checks that it shows the app name, then starts
 * the CinBaseball activity and finishes once the test clears its active flag. The second checks
 * that pressing back before then means nothing is started.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    @Test
    public void splashFinishesAndStartsTheTabs() throws Exception {
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("CinBaseball", ((TextView) content.getChildAt(0)).getText().toString());
        splash.active = false;
        Intent next = Loop.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(CinBaseball.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashStartsNothing() throws Exception {
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).create().get();
        splash.onBackPressed();
        splash.active = false;
        // A fixed pause gives the splash time to start an activity if it were going to, since
        // there is nothing to wait for here.
        Thread.sleep(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
