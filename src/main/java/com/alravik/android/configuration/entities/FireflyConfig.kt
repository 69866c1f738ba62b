package com.alravik.android.configuration.entities

/**
 * The subscription and sign-in (Firefly) settings of the app config.
 */
interface FireflyConfig {
    val hostname: String?
    val uaid: String?
    val featureUAID: Map<String, String>?
    val isFireflyDisabled: Boolean
    val customTabsEnabled: Boolean
    val subscriptionHeader: String
    val promoHeaders: List<PromoHeader>
}
