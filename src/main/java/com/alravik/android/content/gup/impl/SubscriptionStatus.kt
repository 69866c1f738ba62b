package com.alravik.android.content.gup.impl

/**
 * Where a subscription stands in the store. ACTIVE, IN_GRACE_PERIOD and CANCELLED (until its
 * paid time ends) still give access.
 */
enum class SubscriptionStatus {
    ACTIVE, IN_GRACE_PERIOD, ON_HOLD, PAUSED, CANCELLED, EXPIRED, INVALID;

    val givesAccess: Boolean
        get() = this == ACTIVE || this == IN_GRACE_PERIOD || this == CANCELLED
}
