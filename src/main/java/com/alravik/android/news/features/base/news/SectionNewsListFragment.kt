package com.alravik.android.news.features.base.news

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.base.utils.UrlProducer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its fragment is not
 * part of this build.
 */
@AndroidEntryPoint
class SectionNewsListFragment : Hilt_SectionNewsListFragment() {
    @Inject
    lateinit var weatherUrlProducer: UrlProducer
    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
}
