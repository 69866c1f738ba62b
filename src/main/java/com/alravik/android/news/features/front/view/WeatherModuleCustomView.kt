package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its view is not
 * part of this build.
 */
@AndroidEntryPoint
class WeatherModuleCustomView(context: Context, attrs: AttributeSet?) : Hilt_WeatherModuleCustomView(context, attrs) {
    @Inject
    lateinit var preferencesRepo: IPreferencesRepository
}
