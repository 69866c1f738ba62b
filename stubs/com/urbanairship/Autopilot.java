// Stand-in for the Urban Airship (Airship) push SDK (not served here): it keeps whether it took off;
// it registers for no push.
package com.urbanairship;

import android.app.Application;

public class Autopilot {
    private static Application app;

    public static void automaticTakeOff(Application application) {
        app = application;
    }

    public static boolean isFlying() {
        return app != null;
    }
}
