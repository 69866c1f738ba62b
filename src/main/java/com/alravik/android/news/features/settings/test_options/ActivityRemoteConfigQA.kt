package com.alravik.android.news.features.settings.test_options

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityRemoteConfigQA : Hilt_ActivityRemoteConfigQA() {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var preferences: IPreferencesRepository
    @Inject
    lateinit var appConfig: IApplicationConfiguration
}
