// Stand-in for the app's ad layer (Google ad manager, Criteo and the device's advertising id),
// which can't run here: it keeps the Criteo set-up it is given and the targeting id it is told.
package com.alravik.android.ads

import android.app.Application
import android.content.Context
import com.alravik.android.configuration.entities.AdConfiguration
import com.alravik.android.configuration.entities.CriteoConfig

object AdUtility {
    var criteoConfig: CriteoConfig? = null
        private set

    @JvmStatic
    fun initCriteo(application: Application, config: CriteoConfig?, adConfiguration: AdConfiguration?) {
        criteoConfig = config
    }

    @JvmStatic
    fun getStoredDeviceTargetingId(context: Context): String? =
        context.getSharedPreferences("ads", Context.MODE_PRIVATE).getString("device_targeting_id", null)
}
