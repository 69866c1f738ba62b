package com.alravik.android.news.features.base

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.base.utils.UrlProducer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var weatherUrlProducer: UrlProducer
}
