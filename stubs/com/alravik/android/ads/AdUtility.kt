// Stand-in for the app's ad layer (Google ad manager, Criteo and the device's advertising id),
// which can't run here: it keeps the Criteo set-up it is given, and as the device's advertising id
// it makes a random one, once.
package com.alravik.android.ads

import android.app.Application
import android.content.Context
import com.alravik.android.configuration.entities.AdConfiguration
import com.alravik.android.configuration.entities.CriteoConfig
import java.util.UUID

object AdUtility {
    var criteoConfig: CriteoConfig? = null
        private set

    @JvmStatic
    fun initCriteo(application: Application, config: CriteoConfig?, adConfiguration: AdConfiguration?) {
        criteoConfig = config
    }

    @JvmStatic
    fun initDeviceTargetingId(context: Context) {
        val prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
        if (prefs.getString("device_targeting_id", null) == null) {
            prefs.edit().putString("device_targeting_id", UUID.randomUUID().toString()).apply()
        }
    }

    @JvmStatic
    fun getStoredDeviceTargetingId(context: Context): String? =
        context.getSharedPreferences("ads", Context.MODE_PRIVATE).getString("device_targeting_id", null)
}
