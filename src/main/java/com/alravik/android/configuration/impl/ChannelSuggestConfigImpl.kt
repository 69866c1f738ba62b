/*
 * Builds a channel-suggestion config from a raw parsed value through the static transform.
 * transform starts from the defaults (disabled, trigger 1, no channels) and, when the input is
 * non-null, overwrites all three fields. Each non-null entry in the channels list becomes a
 * SingleChannelConfigImpl keyed by its section. A later entry with the same section replaces an
 * earlier one, and entries with blank sections are dropped.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.ChannelSuggestConfig
import com.alravik.android.configuration.entities.SingleChannelConfig

class ChannelSuggestConfigImpl(override var isEnabled: Boolean = false,
                               override var consumptionTrigger: Int = 1,
                               override var channels: Map<String, SingleChannelConfig> = mapOf()) : ChannelSuggestConfig {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun transform(raw: Any?): ChannelSuggestConfig {
            return ChannelSuggestConfigImpl().apply {
                raw?.let {

                    // When the input is non-null, enabled, consumptionTrigger and channels must
                    // all be present with these types. A missing key throws on the cast rather
                    // than keeping the default.
                    isEnabled = (it as Map<String, Any>)["enabled"] as Boolean
                    consumptionTrigger = it["consumptionTrigger"] as Int
                    val mapValue = mutableMapOf<String, SingleChannelConfig>()
                    (it["channels"] as List<Map<String, Any>?>).filterNotNull().forEach { channelConfig ->
                        SingleChannelConfigImpl(channelConfig["title"] as String,
                                                channelConfig["body"] as String,
                                                channelConfig["channelLabel"] as String,
                                                channelConfig["percentThreshold"] as Int,
                                                channelConfig["internalName"] as String,
                                                channelConfig["backgroundColor"] as String,
                                                channelConfig["ssts_section"] as String,
                                                channelConfig["prefKey"] as String).also { singleChannelConfig ->
                                                    if (singleChannelConfig.section.isNotBlank()) {
                                                        // Example: two entries whose section is "a" leave
                                                        // only the second in the map.
                                                        mapValue[singleChannelConfig.section] = singleChannelConfig
                                                    }
                                                }
                    }
                    channels = mapValue
                }
            }
        }
    }
}
