package com.alravik.android.utils

import android.content.Context

/**
 * The app's navigation modules. Nothing in this build asks it anything yet.
 */
interface INavModuleService

class NavModuleService(val context: Context) : INavModuleService
