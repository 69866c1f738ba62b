package com.alravik.android.configuration.entities

/**
 * Which article fragments are on, and where they go between paragraphs and ads.
 */
interface AutoFragmentConfig {
    var betBest: Boolean
    var darkMode: Boolean
    var positioning: AutoFragmentConfigPosition

    fun isFragmentEnabled(id: String): Boolean

    fun getAfterAds(): Int

    fun getParagraphs(isAdFree: Boolean): Int
}
