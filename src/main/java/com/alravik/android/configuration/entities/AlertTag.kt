package com.alravik.android.configuration.entities

/**
 * An alert tag that a user can follow; prefKey names its setting.
 */
interface AlertTag {
    val prefKey: String
}
