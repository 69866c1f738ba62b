package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * Receives the result of a request to the sign-in service: the user and their data as JSON, or
 * the failure.
 */
interface GupListener {
    fun onSuccess(user: GupUser, jsonUserData: String)
    fun onFailure(e: Exception)
}
