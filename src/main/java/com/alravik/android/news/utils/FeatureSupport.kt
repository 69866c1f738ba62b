package com.alravik.android.news.utils

import java.util.Collections

private val featureSupport: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

/**
 * The named features this device and reader support, such as "notAdFree".
 */
val supportedFeatures: Set<String>
    get() = synchronized(featureSupport) { featureSupport.toSet() }

fun addFeatureSupport(feature: String) {
    featureSupport.add(feature)
}

fun removeFeatureSupport(feature: String) {
    featureSupport.remove(feature)
}
