package com.alravik.android.news.comments

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its fragment is not
 * part of this build.
 */
@AndroidEntryPoint
class CoralCommentingFragment : Hilt_CoralCommentingFragment() {
    @Inject
    lateinit var prefences: IPreferencesRepository
    @Inject
    lateinit var config: IApplicationConfiguration
    @Inject
    lateinit var analytics: IAnalyticsService
}
