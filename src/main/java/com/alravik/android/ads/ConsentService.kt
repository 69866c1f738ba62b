/*
 * Answers consent questions for the app's tracking and ad SDKs through the OneTrust headless SDK.
 * Callers pass one of the id constants to authorizationStatus or a group constant to
 * authorizationStatusForGroupId. A local opt-out preference and the isOneTrustEnabled switch are
 * checked before OneTrust is asked. init must run once to start OneTrust, and showPreferences
 * opens its preference center.
 */
package com.alravik.android.ads

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.util.Locale

class ConsentService {

	companion object {
		/**
		 * Status codes compared against the values returned by the status methods.
		 */
		@JvmField var NOT_DETERMINED = -1
		@JvmField var DENIED = 0
		@JvmField var AUTHORIZED = 1
		/**
		 * Group ids passed to authorizationStatusForGroupId.
		 */
		@JvmField var STRICTLY_NECESSARY = "1"
		@JvmField var ANALYTICS_TOOLS = "2"
		@JvmField var FUNCTIONAL_TOOLS = "3"
		@JvmField var ADVERTISING_TOOLS = "4"
		@JvmField var SOCIAL_MEDIA_TOOLS = "5"
		/**
		 * SDK ids passed to authorizationStatus.
		 */
		@JvmField var FACEBOOK_ID = "5b804337-22c8-46b8-8c83-09dd1adea8b0"
		@JvmField var DTB_ID = "0dcd9818-8b8e-4fd5-a59a-0a7e3b67b9de"
		@JvmField var UA_ID = "026a58fb-9184-4676-9b9a-4bd2e8848088"
		@JvmField var KRUX_ID = "3c2a0ee5-4398-4ee4-b7e8-5e76cd2ca5b5"
		@JvmField var IMA_ID = "7efb664e-93fa-4d5d-8b77-69f549fa3832"
		@JvmField var COMSCORE_ID = "826f9296-1e5d-4542-89ca-7dddef6d8e45"
		@JvmField var DFP_ID = "e66f38aa-05dc-4c33-89e2-7ece0813ea8a"
		@JvmField var ADJUST_ID = "847343f0-dda7-4a8a-bdf6-971513794432"
		@JvmField var CRASHLYTICS_ID = "d64bd596-7936-4f6f-9be5-99c2675c9c6b"
		@JvmField var TABOOLA_ID = "c6c93014-3995-4a43-ab6c-ab248d3d92b0"
		@JvmField var FIREBASE_ID = "c8becf7f-3e0e-42d8-9648-cc66db56682b"
		@JvmField var OM_ID = "d6c602a5-21bc-4ec8-95f3-6e948c9ed37f"
		@JvmField var PARSELY_ID = "f6ff286a-91a8-4cc4-885d-b830d41c664b"
		@JvmField var RECOMMENDATION_AI = "d10c251d-fa44-4162-9c76-af2a56f4b8c6"

		// Whether OneTrust consent checks are applied; when false, everything is authorized
		@JvmField var isOneTrustEnabled = true

		@JvmStatic
		fun authorizationStatus(context: Context, id: String): Int {
			return when {
				PreferencesManager.getIsOneTrustOptedOut(context) -> DENIED
				isOneTrustEnabled.not() -> AUTHORIZED
				else -> {
					val otConsentSDK = OTPublishersHeadlessSDK(context)
					otConsentSDK.getConsentStatusForSDKId(id)
				}
			}
		}

		@JvmStatic
		fun authorizationStatusForGroupId(context: Context, groupId: String): Int {
			return if (isOneTrustEnabled.not()) {
				AUTHORIZED
			} else {
				val otConsentSDK = OTPublishersHeadlessSDK(context)
				otConsentSDK.getConsentStatusForGroupId(groupId)
			}
		}

		@JvmStatic
		fun optOut(context: Context) {
			OTPublishersHeadlessSDK(context).optOutOfSaleOfData()
		}

		@JvmStatic
		fun optIn(context: Context) {
			OTPublishersHeadlessSDK(context).optIntoSaleOfData()
		}

		@JvmStatic
		fun getPrivacyString(context: Context): String? {
			return PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", "1---")
		}

		@JvmStatic
		fun init(context: Context, appId: String) {
			OTPublishersHeadlessSDK(context).startSDK(
				"cdn.cookielaw.org",
				appId,
				Locale.getDefault().language,
				null,
				ConsentInitCallback()
			)
		}

		fun showPreferences(activity: AppCompatActivity) {
			// The UI is set up before the preference center is shown. The listener is attached
			// after showing it so that it handles the user's changes.
			OTPublishersHeadlessSDK(activity).apply {
				setupUI(activity, 1)
				showPreferenceCenterUI(activity)
				addEventListener(ConsentPreferencesListener(activity))
			}
		}

		@JvmStatic
		fun getTargetingCookieValue(context: Context): String {
			return if (authorizationStatus(context, DFP_ID) == DENIED) {
				"0"
			} else {
				"1"
			}
		}
	}
}
