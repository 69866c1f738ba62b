/*
 * Lets the user choose which module opens as the home screen. onCreate builds a
 * DefaultHomeViewModel from injected analytics and configuration, preferences, and the module
 * names read from the nav_config navigation resource. It trims the view model's selection list
 * using the isTablet flag, then hands the view model to a DefaultHomeAdapter in a vertical
 * RecyclerView.
 */
package com.alravik.android.news.settings.home_selection

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.settings.R
import com.alravik.android.utils.NavigationTransformer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivityHomeScreenSelection : Hilt_ActivityHomeScreenSelection() {

    @Inject
    lateinit var analytics: IAnalyticsService

    @Inject
    lateinit var configs: IApplicationConfiguration

    /**
     * Created directly in onCreate, so a new instance is built each time the activity is
     * recreated.
     */
    lateinit var viewModel: DefaultHomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen_selection)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitleDefault()

        viewModel = DefaultHomeViewModel(
            analytics,
            configs,
            preferences,
            NewsContent.getNavigation(
                this,
                R.raw.nav_config,
                NavigationTransformer()
            ).allModulesNames
        )

        // Must run before the adapter is attached, because the adapter reads selectionItems for
        // its count, types and bindings.
        viewModel.adjustSelectionList(applicationContext.resources.getBoolean(R.bool.isTablet))

        findViewById<RecyclerView>(R.id.home_selection_recycler).also {
            it.layoutManager = LinearLayoutManager(applicationContext)
            it.adapter = DefaultHomeAdapter(viewModel)
        }
    }
}
