package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.evnedor.CinBaseball.ui.widget.USATodayWidgetProvider;
import com.evnedor.CinBaseball.ui.widget.WidgetJobService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobServiceTest {
    @Test
    public void startingTheJobAsksTheProviderToUpdate() {
        WidgetJobService job = Robolectric.setupService(WidgetJobService.class);
        assertFalse(job.onStartJob(null));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(USATodayWidgetProvider.class.getName(), update.getComponent().getClassName());
    }
}
