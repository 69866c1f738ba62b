package com.alravik.android.configuration.entities

/**
 * A topic that can be followed, by the front that shows it, with its child topics.
 */
interface FollowableTopicConfig {
    val front: String?
    val topics: List<FollowableTopicConfig>?
}
