// Stand-in for the comScore SDK (not served here): it keeps its configuration and whether it was
// started; it measures and sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    private static Context startedWith;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        startedWith = context;
    }

    public static Context getStartedWith() {
        return startedWith;
    }
}
