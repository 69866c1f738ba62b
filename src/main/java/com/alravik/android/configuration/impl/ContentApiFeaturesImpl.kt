package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.ContentApiFeatures

class ContentApiFeaturesImpl(
    override val excludeAssetIds: Boolean = false
) : ContentApiFeatures {

    companion object {
        /**
         * Builds the features from the raw config map; a null map yields the defaults.
         */
        @JvmStatic
        fun fromConfig(config: Map<String, Any?>?): ContentApiFeaturesImpl {
            // The as? cast makes a missing, null or non-Boolean value give false instead of
            // throwing.
            return ContentApiFeaturesImpl(
                excludeAssetIds = (config?.get("excludeAssetIds") as? Boolean) == true
            )
        }
    }
}
