// Stand-in for the Krux (Salesforce DMP) SDK (not served here): it keeps the config id it was
// started with; it fetches no segments and sends nothing.
package com.krux.androidsdk.aggregator;

import android.content.Context;

public final class KruxEventAggregator {
    private static String configId;

    private KruxEventAggregator() {
    }

    public static void initialize(Context context, String id, KruxSegments segments, boolean debug, KruxConsentCallback consentCallback) {
        configId = id;
    }

    public static String getConfigId() {
        return configId;
    }
}
