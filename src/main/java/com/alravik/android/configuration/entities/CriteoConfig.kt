package com.alravik.android.configuration.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The Criteo block of the app config, handed to the ad set-up as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CriteoConfig
