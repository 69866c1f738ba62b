/*
 * Starts comScore analytics: builds a publisher configuration whose persistent label cs_ucfr
 * carries the consent status ConsentService reports for the comScore id, registers it with the
 * application name, then starts collection. Each invoke repeats the whole setup.
 */
package com.alravik.android.ads

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import java.util.HashMap

internal object ComScoreInitAction : () -> Unit {

    override fun invoke() {
        initialize()
    }

    private fun initialize() {
        val labels = HashMap<String, String>()
        // The Int status is stored as text, so DENIED becomes "0" and AUTHORIZED "1".
        labels["cs_ucfr"] = ConsentService.authorizationStatus(
                appContext,
                ConsentService.COMSCORE_ID
        ).toString()

        val config = PublisherConfiguration.Builder()
                .publisherId(pubId)
                .persistentLabels(labels)
                .vce(false)
                .build()

        Analytics.getConfiguration().addClient(config)
        Analytics.getConfiguration().setApplicationName(appName)

        Analytics.start(appContext)
    }
}
