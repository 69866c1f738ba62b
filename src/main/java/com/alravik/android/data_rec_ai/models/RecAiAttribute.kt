/*
 * Holds request attributes keyed by name; by default only platform, with text value android.
 */
package com.alravik.android.data_rec_ai.models

data class RecAiAttribute(
    val platform: Map<String, List<String>> = mapOf(
        "text" to listOf("android")
    )
)
