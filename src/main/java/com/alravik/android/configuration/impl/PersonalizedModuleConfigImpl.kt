package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.PersonalizedModuleConfig

/**
 * Built from its block of the app config. Nothing in this build reads the block's values, so
 * none are kept.
 */
class PersonalizedModuleConfigImpl : PersonalizedModuleConfig {
    fun transform(input: Map<String, Any?>): PersonalizedModuleConfig = this
}
