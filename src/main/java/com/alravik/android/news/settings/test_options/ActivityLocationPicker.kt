package com.alravik.android.news.settings.test_options

import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityLocationPicker : Hilt_ActivityLocationPicker() {
    @Inject
    lateinit var preferences: IPreferencesRepository
}
