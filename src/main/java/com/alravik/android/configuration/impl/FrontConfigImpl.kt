/*
 * Holds whether one front has its caught-up module configured; this is false unless the JSON says
 * so.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.FrontConfig
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class FrontConfigImpl : FrontConfig {
    /**
     * Ties the JSON key to this private field, whose name differs.
     */
    @JsonProperty("isCaughtUpConfigured")
    private var caughtUpConfigured: Boolean = false

    override fun getIsCaughtUpConfigured(): Boolean = caughtUpConfigured
}
