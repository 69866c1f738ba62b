package com.alravik.android.news.features.settings.test_options

import dagger.hilt.android.AndroidEntryPoint

/**
 * An entry point of the app's dependency graph, injected when it is created. Its fragment is not
 * part of this build.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment()
