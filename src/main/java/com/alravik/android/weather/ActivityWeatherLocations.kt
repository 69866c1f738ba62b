package com.alravik.android.weather

import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.base.utils.SectionUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityWeatherLocations : Hilt_ActivityWeatherLocations() {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var sectionEnum: SectionUtils
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
}
