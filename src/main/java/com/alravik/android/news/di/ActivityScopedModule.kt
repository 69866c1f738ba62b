/*
 * Binds per-screen services for Dagger; four of the six bindings return Kotlin object
 * declarations, so every injection of those gets the same instance, and only the nav module
 * service is built per call.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.ads.AdUtility
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.news.features.base.utils.SectionUtils
import com.alravik.android.news.features.base.utils.UrlProducer
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities
import com.alravik.android.utils.INavModuleService
import com.alravik.android.utils.NavModuleService
import com.alravik.android.utils.instance
import dagger.Module
import dagger.Provides

/**
 * The services of one screen, each made anew for every injection.
 */
@Module
object ActivityScopedModule {
    @Provides
    fun provideDeeplinkingService(): DeepLinkUtilities = DeepLinkUtilities

    @Provides
    fun provideHideAdView(): AdUtility = AdUtility

    /**
     * A new NavModuleService over the given Context on every call; that Context must be bound in
     * whichever component installs this module.
     */
    @Provides
    fun provideNavModuleService(context: Context): INavModuleService = NavModuleService(context)

    /**
     * Returns the utils package's instance, the same value
     * SingleInstanceServicesModule.provideAnalyticsService returns.
     */
    @Provides
    fun provideReportingService(): IAnalyticsService = instance

    @Provides
    fun provideSectionEnumService(): SectionUtils = SectionUtils

    @Provides
    fun provideWeatherUrlProducer(): UrlProducer = UrlProducer
}
