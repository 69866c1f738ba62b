package com.alravik.android.configuration.entities

/**
 * Placement values by name, for ad-free readers and for readers who see ads.
 */
interface AutoFragmentConfigPosition {
    var adFree: Map<String, Int>
    var ads: Map<String, Int>
}
