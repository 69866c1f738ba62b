package com.alravik.android.configuration.entities

/**
 * The module settings of one front.
 */
interface FrontConfig {
    fun getIsCaughtUpConfigured(): Boolean
}
