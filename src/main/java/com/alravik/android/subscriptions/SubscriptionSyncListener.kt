package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * The end of sending a purchase to the sign-in service: the refreshed user data is saved, then
 * the waiting listener is told.
 */
class SubscriptionSyncListener(
    private val manager: SubscriptionManager,
    private val longLivedSessionKey: String,
    private val anonymousId: String?,
    private val listener: GupListener,
    private val feature: String?
) : GupListener {
    override fun onSuccess(user: GupUser, jsonUserData: String) {
        manager.saveUserData(user, jsonUserData, feature)
        listener.onSuccess(user, jsonUserData)
    }

    override fun onFailure(e: Exception) = listener.onFailure(e)
}
