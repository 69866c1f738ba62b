// Stand-in for the OneTrust consent SDK (not served here). Consent lives in the app's preferences:
// a status per SDK id and per group id (-1 not determined, 0 denied, 1 given), and the opt-out of
// the sale of data, which denies every SDK. It reaches no server.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class OTPublishersHeadlessSDK {
    private static OTEventListener eventListener;
    private final SharedPreferences consent;

    public OTPublishersHeadlessSDK(Context context) {
        consent = context.getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatusForSDKId(String sdkId) {
        return consent.getBoolean("sale_opted_out", false) ? 0 : consent.getInt("sdk_" + sdkId, -1);
    }

    public int getConsentStatusForGroupId(String groupId) {
        return consent.getInt("group_" + groupId, -1);
    }

    public void optOutOfSaleOfData() {
        consent.edit().putBoolean("sale_opted_out", true).apply();
    }

    public void optIntoSaleOfData() {
        consent.edit().putBoolean("sale_opted_out", false).apply();
    }

    /**
     * Remembers the app id; the consent kept on the device is ready at once.
     */
    public void startSDK(String domain, String appId, String language, OTSdkParams params, final OTCallback callback) {
        consent.edit().putString("app_id", appId).putString("domain", domain).apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new OTResponse("local", 200, "started")));
    }

    public void setupUI(AppCompatActivity activity, int uiType) {
    }

    /**
     * There is no preference center to show: the choices stand as they are and are confirmed.
     */
    public void showPreferenceCenterUI(AppCompatActivity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onPreferenceCenterConfirmChoices();
            }
        });
    }

    public void addEventListener(OTEventListener listener) {
        eventListener = listener;
    }
}
