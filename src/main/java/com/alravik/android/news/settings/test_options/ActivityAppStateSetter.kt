package com.alravik.android.news.settings.test_options

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.IReaderProfileRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityAppStateSetter : Hilt_ActivityAppStateSetter() {
    @Inject
    lateinit var preferences: IPreferencesRepository
    @Inject
    lateinit var readerProfileRepository: IReaderProfileRepository
}
