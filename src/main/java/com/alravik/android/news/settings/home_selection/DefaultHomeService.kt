/*
 * Contract for resolving which home screen opens by default, its display name, and the
 * recommendation settings of the for-you option.
 */
package com.alravik.android.news.settings.home_selection

import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.configuration.impl.DefaultHomeOptionRecommend

interface DefaultHomeService {
    fun getCurrentDefaultHome(selected: String): String
    fun isDefaultHomeOptionsAvailable(): Boolean
    fun getCurrentDefaultHomeDisplayName(selected: String): String
    fun getRecommendOption(): DefaultHomeOptionRecommend?
    fun forYouPromptCadence(): Int
    fun getForYouHomeSelectionOption(): DefaultHomeOption?

    companion object {
        // Options that are valid defaults even though they are not navigation modules; the
        // implementation accepts them next to nav module names.
        val NonNavModuleOptions = listOf(
            "saved",
            "sections",
            "topics"
        )
    }
}
