package com.alravik.android.subscriptions

import android.util.Log

/**
 * The end of a login, create-account or activate-access flow: a signed-in user's data is saved
 * for the feature the flow was for.
 */
class SubscriptionGupListener(
    private val manager: SubscriptionManager,
    private val trackers: ArrayList<SubscriptionTracker>,
    private val action: ActionType,
    private val featureName: String?
) : GupListener {
    enum class ActionType {
        LOGIN, CREATE_ACCOUNT, ACTIVATE_ACCESS
    }

    override fun onSuccess(user: com.alravik.android.content.gup.entities.GupUser, jsonUserData: String) {
        manager.saveUserData(user, jsonUserData, featureName)
    }

    override fun onFailure(e: Exception) {
        Log.d("SubscriptionGupListener", "$action failed: ${e.message}")
    }
}
