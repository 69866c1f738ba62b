/*
 * transform builds these from a parsed JSON list. Each entry's constructor values are read first,
 * then its optional texts are set; a null list gives an empty list.
 */
package com.alravik.android.configuration.impl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A newsletter offered on some fronts between its start and end days (MM/dd/yyyy), from one entry
 * of generalConfig.newsletters.
 */
class NewsLetterConfig(
    val listCode: String,
    val businessUnitCode: String,
    val enabled: Boolean,
    val fronts: List<String>,
    val start: Date?,
    val end: Date?
) {
    var title: String = ""
    var description: String? = null
    var newsletter: String = ""

    /**
     * The subscriptions preference lists this key once the reader has signed up.
     */
    fun prefKey(): String = "newsletter_$listCode"

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun transform(raw: Any?): List<NewsLetterConfig> {
            // One US-locale formatter serves every entry. A start or end string that can't be
            // parsed makes parse throw ParseException, which fails the whole list.
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            // listCode is required, because an entry without it fails the String cast. Front names
            // are lowercased with the default locale.
            return (raw as List<Map<String, Any?>>?)?.map { entry ->
                NewsLetterConfig(
                    entry["listCode"] as String,
                    entry["businessUnitCode"] as String? ?: "",
                    entry["enabled"] as Boolean? ?: false,
                    (entry["fronts"] as List<String>?)?.map { it.lowercase(Locale.getDefault()) } ?: listOf(),
                    (entry["start"] as String?)?.let { format.parse(it) },
                    (entry["end"] as String?)?.let { format.parse(it) }
                ).apply {
                    (entry["title"] as String?)?.let { title = it }
                    // Unlike title and newsletter, description is set even when the key is absent,
                    // so it may be null.
                    description = entry["description"] as String?
                    (entry["newsletter"] as String?)?.let { newsletter = it }
                }
            } ?: listOf()
        }
    }
}
