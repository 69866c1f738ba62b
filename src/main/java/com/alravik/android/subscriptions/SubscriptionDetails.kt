package com.alravik.android.subscriptions

import com.android.billingclient.api.SkuDetails

/**
 * A product's prices as the store sells it, and the length of its introductory period.
 */
class SubscriptionDetails(val sku: String, details: SkuDetails) {
    val price: String? = details.price.takeIf { it.isNotEmpty() }
    val introPrice: String? = details.introductoryPrice.takeIf { it.isNotEmpty() }

    /**
     * From the ISO 8601 period, such as "P1W"; months count 30 days and years 365.
     */
    val introPeriodInMillis: Long = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")
        .matchEntire(details.introductoryPricePeriod)?.groupValues?.drop(1)
        ?.zip(listOf(365L, 30L, 7L, 1L)) { count, days -> (count.toLongOrNull() ?: 0L) * days }
        ?.sum()?.times(DAY) ?: 0L

    private companion object {
        const val DAY = 24L * 60 * 60 * 1000
    }
}
