package com.alravik.android.configuration.entities

/**
 * The app sessions, counted since the last upgrade, in which the ad-free offer is shown: once as a
 * modal and twice as a toast. -1 means never.
 */
interface AdFreePromptConfig {
    val modalSession: Int
    val primaryToastSession: Int
    val secondaryToastSession: Int
}
