package com.alravik.android.configuration.entities

/**
 * One of the service environments the app config lists.
 */
interface Environment {
    enum class EnvironmentType {
        PRODUCTION, STAGING
    }
}
