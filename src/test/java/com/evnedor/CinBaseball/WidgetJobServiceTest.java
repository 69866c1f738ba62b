/*
 * Robolectric test of the home screen widget. Placing two widgets leaves one pending periodic job
 * for WidgetJobService, and each run of that job draws every widget. With no news stored the
 * widgets show the app name; once news is stored they show its first title. A click on a widget
 * starts the splash screen.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.evnedor.CinBaseball.ui.widget.USATodayWidgetProvider;
import com.evnedor.CinBaseball.ui.widget.WidgetJobService;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobServiceTest {
    @Test
    public void placedWidgetsAreScheduledAndDrawnByTheJob() throws Exception {
        AppData app = (AppData) RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing the widgets is the only step before the check, so it is what gets the job
        // scheduled; two widgets still give a single job.
        int[] ids = widgets.createWidgets(USATodayWidgetProvider.class, R.layout.widget, 2);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(WidgetJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());

        WidgetJobService job = Robolectric.setupService(WidgetJobService.class);
        // onStartJob is expected to return false, and the views are read only after Loop.until has
        // let the queued work run.
        assertFalse(job.onStartJob(null));
        Loop.until(() -> true);
        for (int id : ids) {
            assertEquals("CinBaseball", ((TextView) widgets.getViewFor(id)).getText().toString());
        }

        // With two titles stored, only the first, Reds win, reaches the widgets.
        app.setNews(new JSONArray("[{\"title\":\"Reds win\"},{\"title\":\"Reds lose\"}]"));
        job.onStartJob(null);
        Loop.until(() -> true);
        for (int id : ids) {
            assertEquals("Reds win", ((TextView) widgets.getViewFor(id)).getText().toString());
        }
        widgets.getViewFor(ids[0]).performClick();
        assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
