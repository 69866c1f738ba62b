package com.evnedor.CinBaseball;

import com.google.firebase.FirebaseApp;

/**
 * The app as the tests start it. Robolectric starts a new app for every test in the same JVM, and
 * Firebase keeps its named apps in a static map, so the previous test's are cleared first.
 */
public class TestAppData extends AppData {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
