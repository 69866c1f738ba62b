package com.alravik.android.configuration.entities

import com.alravik.android.configuration.impl.FeedRecAiConfigImpl
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A block of the app config that the app keeps but nothing in this build reads.
 */
@JsonDeserialize(`as` = FeedRecAiConfigImpl::class)
interface FeedRecAiConfig
