package com.alravik.android.subscriptions

import android.app.Activity

/**
 * Shows the offer screen from which a reader picks a product.
 */
interface SubscriptionPreviewHandler {
    fun showPreview(activity: Activity, featureName: String? = null, isUpsell: Boolean = false, entryPoint: String)
}
