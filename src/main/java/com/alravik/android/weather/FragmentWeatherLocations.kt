package com.alravik.android.weather

import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.base.utils.UrlProducer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its fragment is not
 * part of this build.
 */
@AndroidEntryPoint
class FragmentWeatherLocations : Hilt_FragmentWeatherLocations() {
    @Inject
    lateinit var analyticsService: IAnalyticsService
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var weatherUrlProducer: UrlProducer
}
