/*
 * Stores one string-to-int map for ad-free placement and one for ad-supported placement, filled by
 * Jackson or by transform. transform copies each nested map present in the input into a new
 * LinkedHashMap that keeps key order. A map whose key is absent stays unchanged.
 */
package com.alravik.android.configuration.impl

import com.fasterxml.jackson.annotation.JsonProperty
import com.alravik.android.configuration.entities.AutoFragmentConfigPosition
import com.alravik.android.content.Transformer

class AutoFragmentConfigPositionImpl : AutoFragmentConfigPosition, Transformer<Map<String, Any?>, AutoFragmentConfigPosition> {
    @JsonProperty("adFree")
    override var adFree: Map<String, Int> = mapOf()

    @JsonProperty("ads")
    override var ads: Map<String, Int> = mapOf()

    override fun transform(input: Map<String, Any?>): AutoFragmentConfigPosition {
        fun mapTypeCheck(map: Map<*, *>): Map<String, Int> {
            return LinkedHashMap<String, Int>().apply {
                map.forEach {
                    // Each key must be a String and each value a non-null Int, otherwise the cast
                    // throws.
                    put(it.key as String, it.value as Int)
                }
            }
        }

        input["adFree"]?.let {
            @Suppress("UNCHECKED_CAST")
            adFree = mapTypeCheck(it as Map<*, *>)
        }
        input["ads"]?.let {
            @Suppress("UNCHECKED_CAST")
            ads = mapTypeCheck(it as Map<*, *>)
        }
        return this
    }
}
