package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.AdConfiguration

/**
 * Built from the adConfiguration block of the app config.
 */
class AdConfigurationImpl : AdConfiguration {
    override var isAdFreedomEnabled: Boolean = false

    fun transform(input: Map<String, Any?>): AdConfigurationImpl {
        input["adFreedomEnabled"]?.let { isAdFreedomEnabled = it as Boolean }
        return this
    }
}
