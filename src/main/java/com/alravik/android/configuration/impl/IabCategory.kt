package com.alravik.android.configuration.impl

/**
 * GENERAL products are sold to everyone; RETARGET ones to readers whose subscription lapsed.
 */
enum class IabCategory {
    GENERAL, RETARGET
}
