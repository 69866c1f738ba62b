package com.alravik.android.news.features.settings

import android.content.Context
import android.util.AttributeSet
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.IStoreData
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its view is not
 * part of this build.
 */
@AndroidEntryPoint
class SettingsView(context: Context, attrs: AttributeSet?) : Hilt_SettingsView(context, attrs) {
    @Inject
    lateinit var analytics: IAnalyticsService
    @Inject
    lateinit var applicationConfiguration: IApplicationConfiguration
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var storeData: IStoreData
}
