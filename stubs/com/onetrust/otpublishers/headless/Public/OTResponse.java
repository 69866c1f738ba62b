// Stand-in for the OneTrust consent SDK (not served here).
package com.onetrust.otpublishers.headless.Public;

public class OTResponse {
    private final int responseCode;
    private final String responseMessage;

    /**
     * OneTrust's OTResponse keeps the response type for getResponseType; this stub drops it.
     */
    public OTResponse(String responseType, int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
