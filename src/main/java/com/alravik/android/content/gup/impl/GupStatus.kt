package com.alravik.android.content.gup.impl

/**
 * The sign-in service's answer on a purchase: an HTTP-like status and the subscription's state.
 */
class GupStatus(val status: Int, val subscription_details: SubscriptionState? = null)
