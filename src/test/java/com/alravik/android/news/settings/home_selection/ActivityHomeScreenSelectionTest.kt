/*
 * Robolectric tests of ActivityHomeScreenSelection: a config with "defaultHome" options is loaded
 * into the global ApplicationConfiguration, the stored default is set, and the recycler's rows are
 * read back as strings for comparison. rows forces a measure and layout so the rows exist as child
 * views, and tap clicks the single row with a given name. The shipped config is restored after
 * each test because the loaded one is global, and analytics events are cleared before each one.
 */
package com.alravik.android.news.settings.home_selection

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.euclid_repository.PreferencesRepository
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.restoreShippedConfig
import com.alravik.android.news.settings.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home options the config and the nav modules allow, the default marked; a tap makes it the default. */
@RunWith(RobolectricTestRunner::class)
class ActivityHomeScreenSelectionTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The info text is expected as the last row, after the options.
     */
    private val info get() = context.getString(R.string.home_selection_info)

    @Before
    fun clearEvents() = AnalyticsUtility.events.clear()

    @After
    fun restore() = restoreShippedConfig(context)

    /**
     * open returns the recycler directly, since every check goes through its rows.
     */
    private fun open() = Robolectric.buildActivity(ActivityHomeScreenSelection::class.java).setup().get()
        .findViewById<RecyclerView>(R.id.home_selection_recycler)

    /** The rows as shown: text, and for options whether the default mark shows ([x]) or keeps its place ([ ]). */
    private fun rows(recycler: RecyclerView): List<String> {
        // Robolectric does no layout on its own; a fixed 480 by 2000 pass makes the recycler
        // attach its rows, and only attached children are read below.
        recycler.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 2000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.map { row ->
            val name = row.findViewById<TextView>(R.id.home_selection_option_name) ?: return@map (row as TextView).text.toString()
            // VISIBLE marks the default and INVISIBLE keeps the mark's space on the other options;
            // any other state yields "[gone]", which no expected list contains.
            val mark = when (row.findViewById<View>(R.id.home_selection_option_icon).visibility) {
                View.VISIBLE -> "[x]"
                View.INVISIBLE -> "[ ]"
                else -> "[gone]"
            }
            "${name.text} $mark"
        }
    }

    /**
     * single fails the test if no row or more than one row carries the option name.
     */
    private fun tap(recycler: RecyclerView, option: String) = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.home_selection_option_name)?.text == option }.performClick()

    @Test
    fun onAPhoneTheNavAndOtherScreenOptionsShowAndATapMakesTheDefault() {
        // Four options are configured, yet on a phone the expected rows are Home, News and Saved;
        // Weather does not appear.
        ApplicationConfiguration.load(context, configMap("""{"generalConfig": {"siteCode": "CIN"}, "adConfiguration": {},
            "defaultHome": [{"name": "home", "displayName": "Home"}, {"name": "news", "displayName": "News"},
            {"name": "weather", "displayName": "Weather"}, {"name": "saved", "displayName": "Saved"}]}"""))
        val preferences = PreferencesRepository(context)
        // The stored default is set before the activity opens, so News is marked from the start.
        preferences.defaultHome = "news"
        val recycler = open()
        assertEquals(listOf("DEFAULT HOME", "Home [ ]", "News [x]", "Saved [ ]", info), rows(recycler))

        // A tap stores the option's name and moves the mark to the tapped row.
        tap(recycler, "Saved")
        assertEquals("saved", preferences.defaultHome)
        assertEquals("saved", DefaultHomeServiceImpl.getCurrentDefaultHome(preferences.defaultHome))
        assertEquals(listOf("DEFAULT HOME", "Home [ ]", "News [ ]", "Saved [x]", info), rows(recycler))

        // Tapping the current default again keeps it, but still records an event, hence two
        // identical events.
        tap(recycler, "Saved")
        assertEquals("saved", preferences.defaultHome)
        assertEquals(listOf("DEFAULT HOME", "Home [ ]", "News [ ]", "Saved [x]", info), rows(recycler))
        assertEquals(listOf("gaDefaultHomeFront: Saved", "gaDefaultHomeFront: Saved"), AnalyticsUtility.events.filter { it.startsWith("gaDefaultHome") })
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletOnlyNavModulesAreOffered() {
        assertEquals(listOf("DEFAULT HOME", "Home [x]", "News [ ]", "Media [ ]", info), rows(open()))
    }
}
