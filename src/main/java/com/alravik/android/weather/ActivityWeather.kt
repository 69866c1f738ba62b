/*
 * Holds the services the weather activity gets by field injection. The fields stay unset until its
 * base class injects them once a context is available; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
package com.alravik.android.weather

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.base.utils.SectionUtils
import com.alravik.android.news.features.base.utils.UrlProducer
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities
import com.alravik.android.utils.INavModuleService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class ActivityWeather : Hilt_ActivityWeather() {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var applicationConfiguration: IApplicationConfiguration
    @Inject
    lateinit var deeplinking: DeepLinkUtilities
    /**
     * This field holds a SectionUtils instance, not an enum.
     */
    @Inject
    lateinit var sectionEnum: SectionUtils
    /**
     * Declared by interface, so whichever INavModuleService the graph binds is supplied.
     */
    @Inject
    lateinit var navigationModuleService: INavModuleService
    @Inject
    lateinit var weatherUrlProducer: UrlProducer
}
