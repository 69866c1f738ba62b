package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.LocalContentMatchConfig

/**
 * Built from generalConfig.localContentMatching. Nothing in this build reads its values.
 */
class LocalContentMatchConfigImpl : LocalContentMatchConfig {
    companion object {
        @JvmStatic
        fun transform(raw: Any?): LocalContentMatchConfig = LocalContentMatchConfigImpl()
    }
}
