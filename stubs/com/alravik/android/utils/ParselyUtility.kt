// Stand-in for the Parse.ly analytics SDK (not served here): it keeps the site it was started for.
package com.alravik.android.utils

import android.app.Application

object ParselyUtility {
    var siteId: String? = null
        private set

    @JvmStatic
    fun initialize(application: Application, siteId: String, appName: String) {
        this.siteId = siteId
    }
}
