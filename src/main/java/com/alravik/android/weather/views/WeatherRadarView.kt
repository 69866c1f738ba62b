package com.alravik.android.weather.views

import android.content.Context
import android.util.AttributeSet
import com.alravik.android.configuration.IStoreData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its view is not
 * part of this build.
 */
@AndroidEntryPoint
class WeatherRadarView(context: Context, attrs: AttributeSet?) : Hilt_WeatherRadarView(context, attrs) {
    @Inject
    lateinit var storeData: IStoreData
}
