package com.alravik.android.ads

import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust

/**
 * Applies the reader's choices from the consent preference center: Adjust runs only with
 * consent, as at start-up.
 */
class ConsentPreferencesListener(private val activity: AppCompatActivity) :
    com.onetrust.otpublishers.headless.Public.OTEventListener() {
    override fun onPreferenceCenterConfirmChoices() {
        Adjust.setEnabled(ConsentService.authorizationStatus(activity, ConsentService.ADJUST_ID) != ConsentService.DENIED)
    }
}
