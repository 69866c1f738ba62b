package com.alravik.android.news.comments

import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An entry point of the app's dependency graph, injected when it is created. Its screen is not
 * part of this build.
 */
@AndroidEntryPoint
class CommentActivity : Hilt_CommentActivity() {
    @Inject
    lateinit var prefences: IPreferencesRepository
}
