package com.alravik.android.news.settings

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.ILocalPropertiesConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its settings screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivitySubscriptionSupport : Hilt_ActivitySubscriptionSupport() {
    @Inject
    lateinit var appConfig: IApplicationConfiguration
    @Inject
    lateinit var localPropertiesConfiguration: ILocalPropertiesConfiguration
}
