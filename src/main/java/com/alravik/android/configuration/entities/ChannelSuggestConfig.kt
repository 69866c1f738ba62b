package com.alravik.android.configuration.entities

/**
 * Suggestions of notification channels, keyed by the section that triggers them.
 */
interface ChannelSuggestConfig {
    var isEnabled: Boolean
    var consumptionTrigger: Int
    var channels: Map<String, SingleChannelConfig>
}
