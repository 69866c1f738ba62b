package com.alravik.android.subscriptions

import com.android.billingclient.api.Purchase

/**
 * A subscription purchase is for one product.
 */
internal val Purchase.sku: String
    get() = skus.first()
