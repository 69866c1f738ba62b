package com.alravik.android.content

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The shared JSON parsing for content and config: one mapper, which builds Kotlin classes and skips
 * keys a class doesn't hold, and the executor that parses and delivers content results.
 */
object Parser {
    val objectMapper: ObjectMapper = ObjectMapper()
        .registerModule(KotlinModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    val parserExecutor: ExecutorService = Executors.newSingleThreadExecutor()
}
