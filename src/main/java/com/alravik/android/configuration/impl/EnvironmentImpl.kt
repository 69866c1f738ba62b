package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.Environment

/**
 * One entry of the environments block, keyed by its type.
 */
class EnvironmentImpl : Environment {
    fun transform(input: Map<String, Any?>): EnvironmentImpl = this

    companion object {
        /**
         * "staging", in any case, is the staging environment; every other name is production.
         */
        @JvmStatic
        fun determineType(name: String): Environment.EnvironmentType =
            if (name.equals("staging", ignoreCase = true)) Environment.EnvironmentType.STAGING
            else Environment.EnvironmentType.PRODUCTION
    }
}
