// Stand-in for the Krux (Salesforce DMP) SDK (not served here).
package com.krux.androidsdk.aggregator;

public interface KruxConsentCallback {
    void handleConsentGetResponse(String response);

    void handleConsentGetError(String error);

    void handleConsentSetResponse(String response);

    void handleConsentSetError(String error);

    void handleConsumerRemoveResponse(String response);

    void handleConsumerRemoveError(String error);

    void handleConsumerPortabilityResponse(String response);

    void handleConsumerPortabilityError(String error);
}
