/*
 * Wraps a subscription's status, which is null when none is given.
 */
package com.alravik.android.content.gup.impl

class SubscriptionState(val status: SubscriptionStatus? = null)
