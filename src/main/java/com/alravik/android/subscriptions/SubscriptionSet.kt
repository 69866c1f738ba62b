package com.alravik.android.subscriptions

/**
 * The products that give one kind of access: those sold to everyone (general) and those offered
 * to readers whose subscription lapsed (retarget).
 */
class SubscriptionSet(val general: List<String>, val retarget: List<String>? = null) {
    val skuSet: Set<String> = (general + retarget.orEmpty()).toSet()
}
