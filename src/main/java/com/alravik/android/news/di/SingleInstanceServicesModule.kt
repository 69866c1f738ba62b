/*
 * Binds the app-wide services by interface: five of the seven provide methods wrap a Context or
 * other services in a new concrete object, while the analytics binding returns an existing value
 * and the app config comes from ApplicationConfiguration. Dagger wires them together by type, so
 * the API environment and the reader profile depend on the preferences repository and app config
 * bindings.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.ILocalPropertiesConfiguration
import com.alravik.android.configuration.IStoreData
import com.alravik.android.configuration.LocalPropertiesConfiguration
import com.alravik.android.configuration.StoreData
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.ApiEnvironment
import com.alravik.android.euclid_repository.IApiEnvironment
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.IReaderProfileRepository
import com.alravik.android.euclid_repository.PreferencesRepository
import com.alravik.android.euclid_repository.ReaderProfileRepository
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.utils.instance
import dagger.Module
import dagger.Provides

/**
 * The app-wide services. The component keeps one of each, except the app config, which is asked
 * for anew on every injection.
 */
@Module
object SingleInstanceServicesModule {
    @Provides
    fun provideAnalyticsService(): IAnalyticsService = instance

    @Provides
    fun provideApiEvironmentManager(preferences: IPreferencesRepository, appConfig: IApplicationConfiguration): IApiEnvironment =
        ApiEnvironment(preferences, appConfig)

    /**
     * Each call asks ApplicationConfiguration.getAppConfig() with no arguments, unlike start-up,
     * which passes the app.
     */
    @Provides
    fun provideAppConfig(): IApplicationConfiguration = ApplicationConfiguration.getAppConfig()

    @Provides
    fun provideLocalPropertiesConfiguration(context: Context): ILocalPropertiesConfiguration = LocalPropertiesConfiguration(context)

    /**
     * Each call wraps the Context in a new PreferencesRepository, but all of them read and write
     * the same preferences file.
     */
    @Provides
    fun providePrefencesRepository(context: Context): IPreferencesRepository = PreferencesRepository(context)

    @Provides
    fun provideReaderProfileRepository(preferences: IPreferencesRepository): IReaderProfileRepository = ReaderProfileRepository(preferences)

    @Provides
    fun provideStoreData(context: Context): IStoreData = StoreData(context)
}
