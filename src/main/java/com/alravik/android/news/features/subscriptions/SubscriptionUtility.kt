/*
 * Sets up the subscription manager from the app configuration: it reads the host and ids, pushes
 * the stored device targeting id, primes the selection view, and sorts access and feature SKUs
 * into purchase and retarget sets. A stored environment tag picks staging. A PurchasesListener is
 * handed over so purchase callbacks run the same ad-free flag and tag logic that initialize
 * applies right after SubscriptionManager.initialize returns. coldStart only refreshes the
 * targeting id before delegating. The SKU helpers return null rather than empty collections.
 */
package com.alravik.android.news.features.subscriptions

import android.content.Context

import com.alravik.android.ads.AdUtility
import com.alravik.android.configuration.entities.IabSku
import com.alravik.android.configuration.impl.IabCategory
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontUtils
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.news.features.subscription_selection.SubscriptionSelectionView
import com.alravik.android.news.utils.addFeatureSupport
import com.alravik.android.news.utils.removeFeatureSupport
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.SubscriptionSet

import kotlin.jvm.JvmStatic

class SubscriptionUtility {
    companion object {
        @JvmStatic
        fun initialize(context: Context) {
            initialize(context, ApplicationConfiguration.getAppConfig(context))
        }

        @JvmStatic
        fun initialize(context: Context, appConfig: ApplicationConfiguration) {
            val hostname = appConfig.fireFlyConfig.hostname
            val uaid = appConfig.fireFlyConfig.uaid
            val featureUAID = appConfig.fireFlyConfig.featureUAID
            // The targeting id is pushed before the manager call, the same order coldStart uses.
            SubscriptionManager.setDeviceTargetingId(AdUtility.getStoredDeviceTargetingId(context))
            SubscriptionSelectionView.initialize(context, appConfig.accessSkus, appConfig.featureSkus)
            val accessSubscriptions = categorizeSkus(appConfig.accessSkus)
            val featureSubscriptions = categorizeSkuMap(appConfig.featureSkus)
            // A missing tag counts as not staging; the comparison ignores case, so "staging" also
            // matches.
            var isStaging = PreferencesManager.getGupEnvironmentTag(context)?.equals("STAGING", ignoreCase = true) ?: false
            // The enable flag is false only when firefly is disabled and ad-free is not
            // configured. The custom scheme is passed only with custom tabs enabled, otherwise
            // null.
            SubscriptionManager.initialize(context, isStaging, !appConfig.fireFlyConfig.isFireflyDisabled || appConfig.isAdFreeConfigured, hostname, uaid, featureUAID, if (appConfig.fireFlyConfig.customTabsEnabled) {
                appConfig.getDeepLinkCustomScheme(context)
            } else {
                null
            }, accessSkus = accessSubscriptions, featureSkus = featureSubscriptions,
                previewHandler = ActivitySubscriptionSelection.PreviewHandler,
                tracker = AnalyticsUtility.getSubscriptionTracker(),
                listener = PurchasesListener(context),
                isAdFreedomEnabled = ApplicationConfiguration.getAdConfig(context).isAdFreedomEnabled);
            // Unlike handlePurchases in the listener, these two checks are independent, so one
            // session can flag both the modal and the toast.
            if(FrontUtils.isAdFreeModalSession(context)) {
                PreferencesManager.setAdFreeModalToDisplay(context, true)
            }
            if(FrontUtils.isPrimaryAdFreeToastSession(context) || FrontUtils.isSecondaryAdFreeToastSession(context)) {
                PreferencesManager.setAdFreeToastToDisplay(context, true)
            }
            // The notAdFree tag is changed only while the ad-free feature is active.
            if (SubscriptionManager.isFeatureActive(AD_FREE)) {
                if (SubscriptionManager.isFeaturePurchaseable(AD_FREE)) {
                    addFeatureSupport("Device capable of subscribing to Ad-Free")
                }
                val hasAdFree = SubscriptionManager.hasFeatureAccess(context, AD_FREE)
                if (!hasAdFree) {
                    addFeatureSupport("notAdFree")
                } else {
                    removeFeatureSupport("notAdFree")
                }
            }
        }

        @JvmStatic
        fun coldStart(context: Context) {
            val targetingId = AdUtility.getStoredDeviceTargetingId(context)
            SubscriptionManager.setDeviceTargetingId(targetingId)
            SubscriptionManager.coldStart()
        }

        /**
         * Creates a new SubscriptionSet by filtering for the general and retarget categories
         *
         * @param skus List of SKUs to filter
         * @return SubscriptionSet containing the appropriate general and retarget SKUs
         */
        private fun categorizeSkus(skus: List<IabSku>?): SubscriptionSet? {
            // Null or empty input yields null, not an empty set.
            if (skus == null || skus.isEmpty()) {
                return null
            }
            val purchase = ArrayList<String>()
            val retarget = ArrayList<String>()
            // SKUs of any other category are dropped. For example, GENERAL a, RETARGET b and
            // another category c give purchase [a] and retarget [b].
            for (sku in skus) {
                if (sku.category == IabCategory.GENERAL) {
                    purchase.add(sku.sku)
                }
                if (sku.category == IabCategory.RETARGET) {
                    retarget.add(sku.sku)
                }
            }
            // Without a GENERAL SKU the result is null even when retarget SKUs exist; an empty
            // retarget list is passed as null.
            if (purchase.isEmpty()) {
                return null
            }
            return SubscriptionSet(purchase, if (retarget.isEmpty()) { null } else { retarget })
        }

        /**
         * Uses categorizeSkus to transform the map value
         *
         * @param skuCategories Map containing subscriptions to be categorized
         * @return Map containing SubscriptionSets
         */
        private fun categorizeSkuMap(skuCategories: Map<String, List<IabSku>>?): Map<String, SubscriptionSet?>? {
            if (skuCategories == null || skuCategories.isEmpty()) {
                return null
            }
            val updatedSkuMap: MutableMap<String, SubscriptionSet?> = LinkedHashMap()
            // Every key is kept even when its list categorizes to null, so the map can hold null
            // values; LinkedHashMap keeps the input's key order.
            for (featureName in skuCategories.keys) {
                val updatedSubscriptionSet = categorizeSkus(skuCategories[featureName])
                updatedSkuMap[featureName] = updatedSubscriptionSet
            }
            if (updatedSkuMap.isEmpty()) {
                return null
            }
            return updatedSkuMap
        }

        /**
         * Helper to determine if the configured subscriptions include the premium plus subscription
         *
         * @param accessSubscriptions List containing configured access subscriptions
         * @param featureSubscriptions Map containing configured feature subscriptions
         * @return Boolean whether the premium plus subscription is configured
         */
        @JvmStatic
        fun isPremiumSubscriptionConfigured(accessSubscriptions: List<IabSku>?, featureSubscriptions: Map<String, List<IabSku>>?): Boolean {
            // Matches by substring, so any SKU id containing premium_plus counts. Access SKUs are
            // checked first, then every list in the feature map; null inputs give false.
            val premiumPlusAccessConfigured = accessSubscriptions?.any{it.sku.contains("premium_plus")} ?: false
            if(premiumPlusAccessConfigured) {
                return true
            } else {
                return featureSubscriptions?.values?.any{it.any {it.sku.contains("premium_plus")}} ?: false
            }
        }
    }
}
