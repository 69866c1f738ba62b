// Stand-in for the Adjust SDK (not served here): it keeps what the app hands it, in memory.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static boolean enabled = true;
    private static boolean resumed;

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (enabled) {
            trackedEvents.add(event);
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }
}
