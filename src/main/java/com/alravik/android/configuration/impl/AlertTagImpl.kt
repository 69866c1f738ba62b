package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.AlertTag

/**
 * Built from one entry of the alertTags list.
 */
class AlertTagImpl : AlertTag {
    override var prefKey: String = ""

    fun transform(input: Map<String, Any?>): AlertTag {
        input["prefKey"]?.let { prefKey = it as String }
        return this
    }
}
