package com.alravik.android.configuration.entities

/**
 * A block of the app config that the app keeps but nothing in this build reads.
 */
interface TaboolaFrontsConfig
