package com.alravik.android.news.settings

import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IApiEnvironment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its settings screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityDownloadAllArticles : Hilt_ActivityDownloadAllArticles() {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var apiEnvironment: IApiEnvironment
}
