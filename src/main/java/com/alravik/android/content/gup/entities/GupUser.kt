package com.alravik.android.content.gup.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A signed-in reader, as the sign-in service describes them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GupUser(
    val anonymousId: String? = null,
    val guid: String? = null,
    val userLicenseType: String? = null,
    val pianoToken: String? = null
)
