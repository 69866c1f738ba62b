package com.alravik.android.core_networking

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared by the read and write helpers. It is public because the inline readConfig bodies use it.
 * KotlinModule lets Jackson build Kotlin classes through their constructors.
 */
val mapper = ObjectMapper().registerModule(KotlinModule())

/**
 * Failures are only logged, so the caller cannot tell whether the file was written.
 */
suspend fun <T> writeConfig(context: Context, fileName: String, config: T) {
    withContext(Dispatchers.IO) {
        val file = File(context.filesDir, fileName)
        runCatching {
            mapper.writeValue(file, config)
        }.onFailure {
            Log.d("atoms writeConfig", it.message ?: "Write to disk fail")
        }
    }
}

suspend inline fun <reified T> readConfig(file: File): T? {
    return withContext(Dispatchers.IO) {
        // Any failure, such as a missing file or a parse error, yields null instead of throwing.
        runCatching {
            mapper.readValue(file, T::class.java)
        }.onFailure {
            Log.d("atoms readConfig", it.message ?: "Local readConfig fail")
        }.getOrNull()
    }
}

suspend inline fun <reified T> readConfig(file: InputStream?): T? {
    return withContext(Dispatchers.IO) {
        val stream = file
        // Any exception thrown while reading the stream yields null.
        runCatching {
            mapper.readValue(stream, T::class.java)
        }.onFailure {
            Log.d("atoms readConfig", it.message ?: "Raw readConfig fail")
        }.getOrNull()
    }
}
