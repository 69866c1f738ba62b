package com.alravik.android.weather.views

import android.content.Context
import android.util.AttributeSet
import com.alravik.android.ads.AdUtility
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its view is not
 * part of this build.
 */
@AndroidEntryPoint
class WeatherMultiLocationView(context: Context, attrs: AttributeSet?) : Hilt_WeatherMultiLocationView(context, attrs) {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var applicationConfiguration: IApplicationConfiguration
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var hideAdDialog: AdUtility
    @Inject
    lateinit var reportingService: IAnalyticsService
}
