/*
 * Groups named AtomsExpression entries with two optional flags and an enabled switch, all read
 * from JSON by Jackson.
 */
package com.alravik.android.news.features.configuration.entities.atoms

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The two flags are Boolean?, so null is allowed, and enabled falls back to true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AtomsModule(
        val expressions: Map<String, AtomsExpression>,
        @JsonProperty("ad_free_mode") val adfreeMode: Boolean?,
        @JsonProperty("digital_access") val digitalAccess: Boolean?,
        val enabled: Boolean = true
)
