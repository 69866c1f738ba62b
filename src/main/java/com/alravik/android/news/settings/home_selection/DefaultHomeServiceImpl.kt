/*
 * Process-wide singleton that resolves the default home from two lists set by initialize: the
 * configured home options and the navigation module names. Until initialize runs, both lists are
 * empty. In that state every lookup falls back to "home", availability is false and the prompt
 * cadence is 0.
 */
package com.alravik.android.news.settings.home_selection

import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.configuration.impl.DefaultHomeOptionRecommend

/**
 * Small wrapper that makes getting the default home option easier
 * throughout the app.
 */
object DefaultHomeServiceImpl : DefaultHomeService {

    private var optionDefaults = listOf<DefaultHomeOption>()

    private var navModuleNames = listOf<String>()

    /**
     * Replaces both lists wholesale, so a later call overwrites an earlier one.
     */
    fun initialize(optionDefaults: List<DefaultHomeOption>, navModuleNames: List<String>) {
        this.optionDefaults = optionDefaults
        this.navModuleNames = navModuleNames
    }

    // Falls back to "home" unless the selection is a known option that is also a nav module or a non-nav option.
    override fun getCurrentDefaultHome(selected: String): String {
        val defaultHome = optionDefaults.any { it.name == selected }
        return if (defaultHome) {
            // Example: "saved" listed among options but absent from nav modules still returns
            // "saved" through NonNavModuleOptions, while an option "weather" absent from both
            // returns "home".
            if (navModuleNames.any { it == selected } || DefaultHomeService.NonNavModuleOptions.contains(selected)) {
                selected
            } else {
                "home"
            }
        } else {
            "home"
        }
    }

    override fun isDefaultHomeOptionsAvailable(): Boolean {
        return optionDefaults.isNotEmpty()
    }

    override fun getCurrentDefaultHomeDisplayName(selected: String): String {
        val id = getCurrentDefaultHome(selected)
        // If the resolved id has no matching option, the literal "home" is returned as the display
        // name.
        return optionDefaults.find { it.name == id }?.displayName ?: "home"
    }

    override fun getRecommendOption(): DefaultHomeOptionRecommend? {
        val feedOption = getForYouHomeSelectionOption()
        return feedOption?.recommend
    }

    override fun forYouPromptCadence(): Int {
        val feedOption = getForYouHomeSelectionOption()
        // Yields 0 when there is no "foryou" option or it has no recommend settings.
        return feedOption?.recommend?.cadence ?: 0
    }

    override fun getForYouHomeSelectionOption(): DefaultHomeOption? {
        return optionDefaults.find { it.name == "foryou" }
    }
}
