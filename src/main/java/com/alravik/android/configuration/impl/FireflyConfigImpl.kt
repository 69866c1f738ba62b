package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.configuration.entities.PromoHeader
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Parsed from the firefly block of the app config; without the block the defaults stand.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FireflyConfigImpl : FireflyConfig {
    override var hostname: String? = null
    override var uaid: String? = null
    override var featureUAID: Map<String, String>? = null
    @JsonProperty("isFireflyDisabled")
    override var isFireflyDisabled: Boolean = false
    override var customTabsEnabled: Boolean = false
    override var subscriptionHeader: String = ""
    override var promoHeaders: List<PromoHeader> = listOf()
    var registrationEnabled: Boolean = true

    /**
     * Registration needs somewhere to register: without a hostname or uaid it is off.
     */
    fun transform(): FireflyConfigImpl {
        if (hostname.isNullOrBlank() || uaid.isNullOrBlank()) registrationEnabled = false
        return this
    }
}
