package com.alravik.android.euclid_repository

/**
 * The reader's stored preferences.
 */
interface IPreferencesRepository {
    /**
     * The name of the front the app opens on.
     */
    var defaultHome: String
}
