package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.SignInPromptConfig
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Parsed from its block of the app config. Nothing in this build reads the block's values, so
 * none are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SignInPromptConfigImpl : SignInPromptConfig
