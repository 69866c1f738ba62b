/*
 * Jackson fills each session number from the key of the same name and skips other keys, so a
 * missing key keeps its default.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.AdFreePromptConfig
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Parsed from generalConfig.adFreePrompt; every session defaults to -1, never.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AdFreePromptConfigImpl : AdFreePromptConfig {
    override var modalSession: Int = -1
    override var primaryToastSession: Int = -1
    override var secondaryToastSession: Int = -1
}
