package com.alravik.android.configuration.impl

/**
 * A front that can be picked as the home screen, from one entry of the defaultHome list.
 */
class DefaultHomeOption(
    val name: String,
    val displayName: String,
    val recommend: DefaultHomeOptionRecommend? = null
) {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromConfig(config: Map<String, Any?>): DefaultHomeOption {
            val name = config["name"] as String
            return DefaultHomeOption(
                name,
                config["displayName"] as String? ?: name,
                (config["recommend"] as Map<String, Any?>?)?.let { DefaultHomeOptionRecommend(it["cadence"] as Int? ?: 0) }
            )
        }
    }
}

/**
 * How often, in sessions, the app suggests this option as the home screen.
 */
class DefaultHomeOptionRecommend(val cadence: Int)
