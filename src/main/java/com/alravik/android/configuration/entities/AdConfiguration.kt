package com.alravik.android.configuration.entities

/**
 * The ad settings of the app config.
 */
interface AdConfiguration {
    /**
     * When true, the ad-free feature is unlocked for everyone.
     */
    val isAdFreedomEnabled: Boolean
}
