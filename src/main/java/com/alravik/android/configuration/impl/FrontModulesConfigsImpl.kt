package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.FrontConfig
import com.alravik.android.exceptions.InvalidEntityException
import com.fasterxml.jackson.annotation.JsonAnySetter

/**
 * Parsed from frontModulesConfigurations: each key is a column count, each value the fronts'
 * settings for that many columns, for example {"1": {"home": {"isCaughtUpConfigured": true}}}.
 */
class FrontModulesConfigsImpl {
    private val byColumnKey = mutableMapOf<String, Map<String, FrontConfigImpl>>()
    private val byColumnCount = mutableMapOf<Int, Map<String, FrontConfig>>()

    @JsonAnySetter
    fun setColumnCount(key: String, fronts: Map<String, FrontConfigImpl>) {
        byColumnKey[key] = fronts
    }

    /**
     * Every key must be a column count.
     */
    @Throws(InvalidEntityException::class)
    fun transform(): FrontModulesConfigsImpl {
        byColumnKey.forEach { (key, fronts) ->
            val count = key.toIntOrNull() ?: throw InvalidEntityException("Not a column count: $key")
            byColumnCount[count] = fronts
        }
        return this
    }

    fun getFrontConfigsByColumnCount(columnCount: Int): Map<String, FrontConfig> = byColumnCount[columnCount] ?: mapOf()
}
