package com.alravik.android.content.utils

/**
 * Lets the navigation ask the app whether it can show a URL itself.
 */
object NavigationUtils {
    var navModuleUrlChecker: (String) -> Boolean = { false }
        private set

    @JvmStatic
    fun setNavModuleUrlChecker(checker: (String) -> Boolean) {
        navModuleUrlChecker = checker
    }
}
