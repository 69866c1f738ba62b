package com.alravik.android.news.settings

import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The base of the settings screens: the reader's preferences, and a toolbar titled with the
 * screen's label.
 */
@AndroidEntryPoint
open class SettingsActivity : Hilt_SettingsActivity() {
    @Inject
    lateinit var preferences: IPreferencesRepository

    fun setToolbarTitleDefault() {
        supportActionBar?.title = title
    }
}
