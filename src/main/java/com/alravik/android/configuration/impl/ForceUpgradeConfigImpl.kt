package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.ForceUpgradeConfig
import com.alravik.android.exceptions.InvalidEntityException
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Parsed from its block of the app config. Nothing in this build reads the block's values, so
 * none are kept and none can be invalid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ForceUpgradeConfigImpl : ForceUpgradeConfig {
    @Throws(InvalidEntityException::class)
    fun transform(): ForceUpgradeConfigImpl = this
}
