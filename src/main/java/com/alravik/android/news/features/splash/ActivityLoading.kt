package com.alravik.android.news.features.splash

import com.alravik.android.euclid_repository.IApiEnvironment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityLoading : Hilt_ActivityLoading() {
    @Inject
    lateinit var apiEnvironment: IApiEnvironment
}
