/*
 * Groups two nested models: Request carries a visitor's event with product details and user info,
 * and Result is read by Jackson from JSON, keeping only attributionToken.
 */
package com.alravik.android.data_rec_ai.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

class FeedRecAi {
    data class Request (
        val attributionToken: String?,
        val visitorId: String,
        val productDetails: List<RecAiProductDetail>,
        val attributes: RecAiAttribute = RecAiAttribute(),
        val userInfo: RecAiUserInfo,
        val eventType: String = DetailPageView) {

        companion object {
            /**
             * Default eventType used when a Request is built without one.
             */
            const val DetailPageView = "detail-page-view"
        }

        /**
         * Leaves out attributes, so the platform map never appears in this text.
         */
        override fun toString(): String {
            return "attributionToken=$attributionToken|vistorId=$visitorId|productDetails=$productDetails|userInfo=$userInfo|eventType=$eventType"
        }
    }

    /**
     * Unknown JSON fields are skipped instead of failing the read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Result (
        @JsonProperty("attributionToken") var attributionToken: String = ""
    ) {
        override fun toString(): String {
            return "attributionToken=$attributionToken"
        }
    }
}
