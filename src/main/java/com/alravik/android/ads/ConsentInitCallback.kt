/*
 * Logs how the consent SDK's start went, under the ConsentService tag: a debug line with the
 * message on success, and a warning with code and message on failure.
 */
package com.alravik.android.ads

import android.util.Log
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTResponse

/**
 * Reports how the consent SDK's start went.
 */
class ConsentInitCallback : OTCallback {
    override fun onSuccess(response: OTResponse) {
        Log.d("ConsentService", "consent SDK started: ${response.responseMessage}")
    }

    override fun onFailure(response: OTResponse) {
        Log.w("ConsentService", "consent SDK failed to start: ${response.responseCode} ${response.responseMessage}")
    }
}
