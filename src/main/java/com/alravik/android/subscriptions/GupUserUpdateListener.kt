package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser
import com.android.billingclient.api.Purchase

/**
 * Answers those waiting on a purchase's validation once the sign-in service has taken it.
 */
class GupUserUpdateListener(
    private val manager: SubscriptionManager,
    private val purchase: Purchase,
    private val feature: String?
) : GupListener {
    override fun onSuccess(user: GupUser, jsonUserData: String) = manager.notifyValidationListeners(purchase.sku, true)

    override fun onFailure(e: Exception) = manager.notifyValidationListeners(purchase.sku, false)
}
