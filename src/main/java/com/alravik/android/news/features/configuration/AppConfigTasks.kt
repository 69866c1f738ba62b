package com.alravik.android.news.features.configuration

import android.app.Application
import android.content.Context
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alravik.android.ads.AdUtility
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.articles.initContentApiService
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.AppUpdater
import com.alravik.android.news.features.base.utils.SectionUtils
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterUseCase
import com.alravik.android.news.features.subscriptions.SubscriptionUtility
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl
import com.alravik.android.utils.NavigationTransformer
import com.alravik.android.utils.ParselyUtility
import java.util.GregorianCalendar

/**
 * This file contains a list of tasks that will be run after {@link ApplicationConfiguration}
 * has been fetched. This allows various modules to delegate themselves the task of running
 * after the app config has been fetched.
 * New tasks will just have to be added via {@link AppConfigTasks#addTask}
 */
typealias AppConfigTask = (context: Context, appConfig: ApplicationConfiguration) -> Unit

class AppConfigTasks {

    companion object {
        private val tasks: MutableList<AppConfigTask> = mutableListOf()
        private var appTasksHaveRun: Boolean = false

        /**
         * Adds the task to the list of tasks to run with the app config. If the tasks have
         * already run, the new task is also run immediately with the stored AppConfig.
         *
         * @param [context] could be an application module level context
         * @param [task] The task to run
         */
        @JvmStatic
        fun addTask(context: Context, task: AppConfigTask) {
            // The task stays in the list even when it runs at once below, so any later runTasks
            // call runs it again.
            tasks.add(task)
            if (appTasksHaveRun) {
                // A late task gets the stored config from getAppConfig, not the appConfig passed
                // to the earlier runTasks call.
                task(context, ApplicationConfiguration.getAppConfig(context)) // Run immediately if added late
            }
        }

        /**
         * Runs the app config setup and all registered tasks.
         *
         * @param context could be an application module level context
         * @param appConfig The local application config that was fetched
         * @param isAppUpdate whether this runs on app update or not
         */
        @JvmStatic
        fun runTasks(context: Context, appConfig: ApplicationConfiguration, isAppUpdate: Boolean) {
            Log.d(AppConfigTasks::class.java.simpleName, "runAppConfigTasks")

            // Firebase Analytics is initialised only for non-Amazon builds.
            if (Utils.isAmazonBuild().not()) {
                AnalyticsUtility.initFirebaseAnalytics(context)
            }

            if (isAppUpdate) {
                // Update-only work runs before any service below is initialised with the new
                // config.
                AppUpdater.doAppUpdateConfigTasks(context, appConfig)
            }

            initContentApiService(
                    context,
                    appConfig.contentApiUrlPattern,
                    context.getString(R.string.content_api_key),
                    appConfig.siteCode
            )

            SubscriptionUtility.initialize(context, appConfig)

            DefaultHomeServiceImpl.initialize(appConfig.homeScreenOptions,
                    NewsContent.getNavigation(context, R.raw.nav_config, NavigationTransformer()).allModulesNames)

            AnalyticsUtility.trackSubscriptionDuration(context)

            (context.applicationContext as? Application)?.let {
                if (appConfig.isParselyEnabled) {
                    ParselyUtility.initialize(it, context.getString(R.string.parsely_site_id), context.getString(R.string.app_name))
                }
                AdUtility.initCriteo(it, appConfig.criteoConfig, appConfig.adConfiguration)
            }

            PreferencesManager.setBcTileEnabled(context, appConfig.isBcTileEnabled)

            SectionUtils.initShortcuts(context, appConfig.homeScreenShortcutsEnabled)
            AutoNavUserHomeTracker.setAutoNavUserHomeInactivityPeriod(appConfig.getautoNavUserHomeInactivityPeriodInMillis())

            if (appConfig.newsLetterConfigs.isNotEmpty() &&
                    appConfig.newsLetterConfigs.any { it.enabled }) {
                // The businessUnitCode is read from the first enabled entry in the list.
                val bun = appConfig.newsLetterConfigs.first { it.enabled }.businessUnitCode
                val newsLetterUrl = context.getString(R.string.newsletter_service) + "?businessUnitCode=" + bun + "&api_key=" + context.getString(R.string.newsletter_api_key)

                NewsLetterUseCase.loadNewsletterDetails(newsLetterUrl, context)
            }

            val calendar = GregorianCalendar()
            val resetDate = com.alravik.android.news.features.local_storage.PreferencesManager.getPaywallMeterResetDate(context)
            // The monthly meter is reset when no reset date is stored yet, or when the current
            // time is past that date.
            if (resetDate == null || calendar.after(resetDate)) {
                com.alravik.android.news.features.local_storage.PreferencesManager.resetMonthlyPaywallMeter(context)
            }

            if (appConfig.isAtomsEnabled) {
                AtomsConfiguration.loadAtomsConfig(context.applicationContext)
            }

            if(appConfig.isAdjustEnabled(context.applicationContext)) {
                Adjust.trackEvent(AdjustEvent(appConfig.adjustTokens[context.applicationContext.resources.getString(R.string.adjustAppOpenKey)]))
                AnalyticsUtility.gaAdjustCampaignId(context.applicationContext)
            }

            // Registered tasks run last, after all the built-in setup above, in the order they
            // were added.
            tasks.forEach {
                it(context, appConfig)
            }

            // Set only after every registered task has finished. Until then addTask just queues.
            // It is never reset, so another runTasks call runs the whole list again.
            appTasksHaveRun = true
        }
    }
}
