package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.FrontAutoRefreshConfig
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Parsed from the frontsAutoRefreshTimeInMinute block. Nothing in this build reads its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FrontAutoRefreshConfigImpl : FrontAutoRefreshConfig {
    fun transform(): FrontAutoRefreshConfigImpl = this
}
