package com.alravik.android.news.settings.home_selection

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository

/**
 * The rows of the home-screen choice: a heading, the configured options the app can open on
 * (nav modules, and on phones the other screens of DefaultHomeService.NonNavModuleOptions), the
 * current one marked, and a note.
 */
class DefaultHomeViewModel(
    val analytics: IAnalyticsService,
    private val configs: IApplicationConfiguration,
    private val preferences: IPreferencesRepository,
    private val navModuleNames: List<String>
) {
    var selectionItems: List<SelectionItem> = listOf()
        private set

    private var options: List<DefaultHomeOption> = listOf()

    /**
     * On tablets the screens that are not nav modules sit beside the front, so only nav modules
     * can be the home.
     */
    fun adjustSelectionList(isTablet: Boolean) {
        options = configs.homeScreenOptions.orEmpty().filter {
            it.name in navModuleNames || (!isTablet && it.name in DefaultHomeService.NonNavModuleOptions)
        }
        buildItems()
    }

    /**
     * Makes the option the default home; false when it already was.
     */
    fun toggle(item: SelectionItem.OptionItem): Boolean {
        if (item.isDefault) return false
        preferences.defaultHome = item.optionDefault.name
        buildItems()
        return true
    }

    private fun buildItems() {
        val current = DefaultHomeServiceImpl.getCurrentDefaultHome(preferences.defaultHome)
        selectionItems = listOf(SelectionItem.HeadingItem("Default home")) +
            options.map { SelectionItem.OptionItem(it, it.name == current) } +
            SelectionItem.InfoItem
    }

    sealed class SelectionItem(val type: Int) {
        class OptionItem(val optionDefault: DefaultHomeOption, val isDefault: Boolean) : SelectionItem(1)
        class HeadingItem(val label: String) : SelectionItem(2)
        object InfoItem : SelectionItem(3)
    }
}
