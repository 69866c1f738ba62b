package com.alravik.android.configuration.impl

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Parsed from the storyHighlights block of the app config. Nothing in this build reads its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StoryHighlightsConfig
