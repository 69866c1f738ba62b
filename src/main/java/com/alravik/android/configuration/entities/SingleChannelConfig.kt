package com.alravik.android.configuration.entities

/**
 * One suggested notification channel.
 */
interface SingleChannelConfig {
    val section: String
}
