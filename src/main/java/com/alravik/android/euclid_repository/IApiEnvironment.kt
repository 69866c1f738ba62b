package com.alravik.android.euclid_repository

import com.alravik.android.configuration.IApplicationConfiguration

/**
 * The service environment the app talks to, from the reader's preferences and the app config.
 * Nothing in this build asks it anything yet.
 */
interface IApiEnvironment

class ApiEnvironment(val preferences: IPreferencesRepository, val appConfig: IApplicationConfiguration) : IApiEnvironment
