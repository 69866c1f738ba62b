package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.FollowableTopicConfig

/**
 * Built from one entry of the followableTopics list, with its child topics.
 */
class FollowableTopicConfigImpl : FollowableTopicConfig {
    override var front: String? = null
    override var topics: List<FollowableTopicConfig>? = null

    @Suppress("UNCHECKED_CAST")
    fun transform(input: Map<String, Any?>): FollowableTopicConfig {
        front = input["front"] as String?
        topics = (input["topics"] as List<Map<String, Any?>>?)?.map { FollowableTopicConfigImpl().transform(it) }
        return this
    }
}
