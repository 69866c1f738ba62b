/*
 * Holds auto-fragment settings and answers placement queries from the nested positioning maps,
 * using fixed fallbacks when a key is missing. Jackson can fill it through the JsonProperty
 * fields, or transform can fill it from a raw map. transform changes only the fields whose key is
 * present and returns this same mutated instance.
 */
package com.alravik.android.configuration.impl

import com.fasterxml.jackson.annotation.JsonProperty
import com.alravik.android.configuration.entities.AutoFragmentConfig
import com.alravik.android.configuration.entities.AutoFragmentConfigPosition
import com.alravik.android.content.Transformer

class AutoFragmentConfigImpl : AutoFragmentConfig, Transformer<Map<String, Any?>, AutoFragmentConfig> {
    @JsonProperty("betBest")
    override var betBest: Boolean = false

    @JsonProperty("darkMode")
    override var darkMode: Boolean = true

    @JsonProperty("positioning")
    override var positioning: AutoFragmentConfigPosition = AutoFragmentConfigPositionImpl()

    override fun isFragmentEnabled(id: String): Boolean {
        return when (id) {
            BetBest -> betBest
            else -> false
        }
    }

    override fun getAfterAds(): Int {
        return positioning.ads["afterad"] ?: 2
    }

    /**
     * Example: with adFree holding paragraphs = 3 and ads empty, true returns 3 and false falls
     * back to 1.
     */
    override fun getParagraphs(isAdFree: Boolean): Int {
        return when (isAdFree) {
            true -> positioning.adFree["paragraphs"] ?: 2
            false -> positioning.ads["paragraphs"] ?: 1
        }
    }

    companion object {
        const val BetBest = "bet-best"
    }

    override fun transform(input: Map<String, Any?>): AutoFragmentConfig {
        input["betBest"]?.let {
            betBest = it as Boolean
        }
        input["darkMode"]?.let {
            darkMode = it as Boolean
        }
        // A fresh positioning object is built from the nested map, so keys missing there revert to
        // empty maps instead of keeping the previous positioning's values.
        input["positioning"]?.let {
            @Suppress("UNCHECKED_CAST")
            positioning = AutoFragmentConfigPositionImpl().transform(it as Map<String, Any?>)
        }
        return this
    }
}
