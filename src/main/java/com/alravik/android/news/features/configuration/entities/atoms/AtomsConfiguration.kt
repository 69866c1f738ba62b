package com.alravik.android.news.features.configuration.entities.atoms

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.core_networking.mapper
import com.alravik.android.core_networking.writeConfig
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.UrlProducer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Represents the configuration data pulled from a remote server for atoms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
object AtomsConfiguration {

    /**
     * Map of all the modules
     */
    var modules: Map<String, AtomsModule> = mutableMapOf()

    /**
     * If we were able to load the config remotely
     */
    @get:JsonIgnore
    var remoteConfigLoaded = false

    /**
     * Constant for filename
     */
    const val fileName = "/atoms_config.js"

    /**
     * Loads atoms json configuration.
     *
     * This will attempt several sources to find an atoms configuration file.
     * First it will retrieve the config from the remote servers, then a local
     * cached copy, and lastly, the backup 'raw' version.
     *
     * @param context  App context
     */
    fun loadAtomsConfig(context: Context) {
        val atomsService =
            ContentRetriever.getRetrofit().create(AtomsService::class.java)

        val url = UrlProducer.produceAtomsConfigUrl(context)

        // Runs detached from any lifecycle, so this function returns at once and modules keep
        // their previous value, initially an empty map, until the request or fallback finishes.
        GlobalScope.launch {
            runCatching {
                makeAtomsRequest(atomsService, url)
            }.onFailure {
                Log.d("loadAtomsConfig fail", it.message ?: "Network fail")
                // Any failure, whether from the network or from parsing, falls back to the cached
                // copy, then to the raw copy.
                loadAtomsConfigBackup(context)
            }.onSuccess {
                Log.d("loadAtomsConfig success", modules.toString())

                // Set only on a remote success, so it stays false even when a cached or raw copy
                // is loaded.
                remoteConfigLoaded = true
                modules = it.modules
                // Caches the remote copy in filesDir under fileName, which loadAtomsConfigBackup
                // reads first on a later failed load.
                writeConfig(context, fileName, it)

            }
        }
    }

    /**
     * Performs a retrofit request to load atoms config.
     *
     * @param atomsService [AtomsService]
     * @param url Url to load configuration from (gets passed to [AtomsService])
     */
    @Suppress("DeferredResultUnused")
    internal suspend fun makeAtomsRequest(
        atomsService: AtomsService,
        url: String
    ): AtomsConfiguration {
        return withContext(Dispatchers.IO) {
            return@withContext atomsService.makeAtomsRequestBody(url)
        }
    }

    /**
     * Attempts to load the localfile first, then the 'raw' backup file
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    internal suspend fun loadAtomsConfigBackup(context: Context) {
        /**
         * Loads in any config written from a previous launch
         */
        val file = File(context.filesDir, fileName)

        /**
         * Loads the backup config file
         */
        val inputStream by lazy { context.resources.openRawResource(R.raw.atoms_config) }

        /**
         * Attempts to use local file first
         */
        val fileAtomsConfig = withContext(Dispatchers.IO) {
            runCatching {
                // A missing or unreadable file throws here and yields null, which sends the load
                // on to the raw resource.
                mapper.readValue(file, AtomsConfiguration::class.java)
            }.onFailure {
                Log.d("atoms readConfig", it.message ?: "Local readConfig fail")
            }.getOrNull()
        }
        if (fileAtomsConfig?.modules != null) {
            modules = fileAtomsConfig.modules

        } else {
            /**
             * Attempts to load the raw backup config last
             */
            val defaultAtomsConfig = withContext(Dispatchers.IO) {
                runCatching {
                    mapper.readValue(inputStream, AtomsConfiguration::class.java)
                }.onFailure {
                    Log.d("atoms readConfig", it.message ?: "Raw readConfig fail")
                }.getOrNull()
            }
            // If the raw copy also fails, modules are left unchanged.
            if (defaultAtomsConfig?.modules != null) {
                modules = defaultAtomsConfig.modules
            }
        }
    }
}
