package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.NewsSegment

/**
 * One entry of generalConfig.segmentPriority, in the listed order. Nothing in this build reads a
 * segment's values.
 */
class NewsSegmentImpl : NewsSegment {
    companion object {
        @JvmStatic
        fun transform(raw: Any?): List<NewsSegment> = (raw as List<*>?)?.map { NewsSegmentImpl() } ?: listOf()
    }
}
