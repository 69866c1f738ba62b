package com.alravik.android.configuration

import android.content.Context

/**
 * The app's store listing. Nothing in this build reads it yet.
 */
interface IStoreData

class StoreData(val context: Context) : IStoreData
