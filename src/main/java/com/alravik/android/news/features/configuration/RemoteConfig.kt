/*
 * Fetches Firebase Remote Config and exposes one A/B test flag, and separately stores the Firebase
 * installation token in preferences. init chains asynchronous steps: apply settings, then load the
 * XML defaults, then fetch and activate. Only when the fetch succeeds are the assigned variants
 * reported to analytics and the flag updated, so showRecommendedForYouModule reads false until
 * then. variantsAssigned reads every key starting with "abtest_" and can be called at any time.
 */
package com.alravik.android.news.features.configuration

import android.app.Activity
import android.util.Log
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfig {
    /**
     * The private setter means only updateConfigs changes this, after a successful fetch.
     */
    var showRecommendedForYouModule = false
        private set

    private val TAG = RemoteConfig::class.java.canonicalName

    @JvmStatic
    fun variantsAssigned(): String {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Builds comma-separated "key|value" pairs, e.g. abtest_A=true and abtest_B=x give
        // "abtest_A|true,abtest_B|x"; the result is an empty string when no key has the prefix.
        return firebaseRemoteConfig.getKeysByPrefix("abtest_").joinToString(separator = ",") { k: String -> k + "|" + firebaseRemoteConfig.getValue(k).asString() }
    }

    /**
     * The sharedPreferences is used to store Firebase InstanceId
     *
     * @param activity requires app context for firebase set up
     */
    @JvmStatic
    fun init(activity: Activity) {
        // No options are set on the builder, so Firebase's default fetch settings apply.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
        // This token request runs on its own, apart from the config chain; false asks for the
        // current token without forcing a refresh.
        FirebaseInstallations.getInstance().getToken(false).addOnSuccessListener { instanceIdResult: InstallationTokenResult ->
            PreferencesManager.setFirebaseInstanceId(activity.applicationContext, instanceIdResult.token)
        }
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                .addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // Defaults load only if the settings step succeeded, and onSuccessTask
                        // starts the fetch only if the defaults loaded. A failure at either step
                        // skips the fetch with no log, and the later listener is tied to the
                        // activity's lifecycle.
                        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                                .onSuccessTask { aVoid: Void? ->
                                    firebaseRemoteConfig.fetchAndActivate()
                                            .addOnCompleteListener(activity) { remoteConfigTask: Task<Boolean?> ->
                                                if (remoteConfigTask.isSuccessful && firebaseRemoteConfig.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS) {
                                                    Log.d(TAG, "Config params updated: " + remoteConfigTask.result)
                                                    Log.d(TAG, "Fetch and activate succeeded")
                                                    AnalyticsUtility.gaReportSplit(activity.applicationContext, variantsAssigned())
                                                    updateConfigs(firebaseRemoteConfig)
                                                } else {
                                                    // Reached when the task failed or the fetch status
                                                    // is not success; the flag keeps its previous value.
                                                    Log.d(TAG, "Last Fetch Status: " + firebaseRemoteConfig.info.lastFetchStatus)
                                                }
                                            }
                                }
                    }
                }
    }

    /**
     * Applies the fetched A/B test values.
     */
    private fun updateConfigs(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // If the key was not fetched, this returns the XML default, or false when no default
        // exists.
        showRecommendedForYouModule = firebaseRemoteConfig.getBoolean("abtest_MP2610")
        Log.d(TAG, "AB Test [abtest_MP2610]: Show Recommended For You Module" + if (showRecommendedForYouModule) " on" else " off")
    }

}
