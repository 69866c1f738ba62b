package com.alravik.android.configuration.entities

/**
 * Switches for the content API.
 */
interface ContentApiFeatures {
    val excludeAssetIds: Boolean
}
