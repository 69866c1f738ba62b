package com.alravik.android.configuration

import android.content.Context

/**
 * The local sites the app knows. Nothing in this build reads them yet.
 */
interface ILocalPropertiesConfiguration

class LocalPropertiesConfiguration(val context: Context) : ILocalPropertiesConfiguration
