package com.alravik.android.news.settings

import com.alravik.android.configuration.IApplicationConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its settings screen is not
 * part of this build.
 */
@AndroidEntryPoint
class FaqActivity : Hilt_FaqActivity() {
    @Inject
    lateinit var appConfig: IApplicationConfiguration
}
