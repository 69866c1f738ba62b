package com.alravik.android.subscriptions

/**
 * A reader's licence, as the sign-in service names it, and its code for ad targeting.
 */
enum class LicenseType(val value: String, val dfp: String) {
    NONE("none", "none"),
    MOBILE_SUBSCRIBER("mobile_subscriber", "subscriber");

    companion object {
        @JvmStatic
        fun getLicenseType(value: String): LicenseType = values().firstOrNull { it.value == value } ?: NONE
    }
}
