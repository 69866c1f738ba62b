// Stand-in for the Krux (Salesforce DMP) SDK (not served here).
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
    void getSegments(String segments);
}
