/*
 * Keeps the default home in the private "reader_preferences" file: reads give "home" until one is
 * set, and writes reach disk in the background.
 */
package com.alravik.android.euclid_repository

import android.content.Context

class PreferencesRepository(context: Context) : IPreferencesRepository {
    private val prefs = context.getSharedPreferences("reader_preferences", Context.MODE_PRIVATE)

    override var defaultHome: String
        get() = prefs.getString("default_home", "home")!!
        set(value) = prefs.edit().putString("default_home", value).apply()
}
