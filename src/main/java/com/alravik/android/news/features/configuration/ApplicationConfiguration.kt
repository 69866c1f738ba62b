package com.alravik.android.news.features.configuration

import android.content.Context
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.entities.AdConfiguration
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.R

/**
 * The app configuration. The shipped copy (res/raw/app_config) is loaded once, on first use,
 * through ApplicationConfigurationImpl.transform; then the AppConfigTasks run with it.
 */
abstract class ApplicationConfiguration : IApplicationConfiguration {
    // Always filled by transform, so callers may use them without a null check.
    abstract override val homeScreenOptions: List<DefaultHomeOption>
    abstract override val newsLetterConfigs: List<NewsLetterConfig>
    abstract override val fireFlyConfig: FireflyConfig

    companion object {
        private const val PREFS = "app_config"
        private const val LAST_VERSION = "last_version_code"

        @Volatile
        private var appConfig: ApplicationConfiguration? = null

        @JvmStatic
        fun isConfigLoaded(): Boolean = appConfig != null

        /**
         * The loaded configuration, loading the shipped one first if none is.
         */
        @JvmStatic
        fun getAppConfig(context: Context): ApplicationConfiguration {
            appConfig?.let { return it }
            synchronized(this) {
                return appConfig ?: load(context, ContentRetriever.getUntyped(context, null, R.raw.app_config)!!)
            }
        }

        /**
         * Makes the given config map the app configuration and runs the AppConfigTasks with it.
         * The tasks learn whether the app's version changed since the last load.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun load(context: Context, map: Map<String?, Any?>): ApplicationConfiguration {
            val config = ApplicationConfigurationImpl().transform(map as Map<String, Any>)
            synchronized(this) { appConfig = config }
            AppConfigTasks.runTasks(context, config, isAppUpdate(context))
            return config
        }

        /**
         * The loaded configuration, for those that have no context to load it with; the app loads
         * it at start-up.
         */
        @JvmStatic
        fun getAppConfig(): ApplicationConfiguration =
            appConfig ?: throw IllegalStateException("The app configuration is not loaded yet")

        @JvmStatic
        fun getAdConfig(context: Context): AdConfiguration = getAppConfig(context).adConfiguration

        private fun isAppUpdate(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            @Suppress("DEPRECATION")
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            val last = prefs.getInt(LAST_VERSION, -1)
            prefs.edit().putInt(LAST_VERSION, version).apply()
            return last != -1 && last != version
        }
    }
}
