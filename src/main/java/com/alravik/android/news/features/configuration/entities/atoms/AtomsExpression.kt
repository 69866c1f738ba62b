/*
 * Holds display strings and an sku read from JSON by Jackson. Every field defaults to an empty
 * string, so a key missing from the JSON leaves that field empty.
 */
package com.alravik.android.news.features.configuration.entities.atoms

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys with no matching property are skipped instead of failing, and JsonProperty maps
 * snake_case keys such as intro_price onto camelCase properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AtomsExpression(
        val header: String = "",
        val subheader: String = "",
        val body: String = "",
        val sale: String = "",
        val title: String = "",
        @JsonProperty("intro_price") val introPrice: String = "",
        @JsonProperty("intro_frequency") val introFrequency: String = "",
        val price: String = "",
        val frequency: String = "",
        @JsonProperty("cancel_text") val cancelText: String = "",
        @JsonProperty("positive_button") val positiveButton: String = "",
        @JsonProperty("negative_button") val negativeButton: String = "",
        @JsonProperty("sign_in") val signin: String = "",
        val sku: String = "")
