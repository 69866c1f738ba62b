/*
 * Exercises the parsing of separate configuration sections: auto-fragment flags and positioning,
 * channel suggestions, content API features, personalize module types and in-app purchase
 * products. Cases go either through ConfigTesting.transform on a whole config JSON or through a
 * section's own transform on configMap output. Each case asserts both the values read and the
 * defaults used when a key or the whole section is missing.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.configuration.ConfigTesting.configMap
import com.alravik.android.news.features.configuration.ConfigTesting.transform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigPartsTest {
    @Test
    fun autoFragmentsAnswerFromTheirPositioningOrDefaults() {
        // siteCode sits beside autoFragments in generalConfig. The values expected below come from
        // the betBest flag, from positioning.ads (afterad, paragraphs) and from
        // positioning.adFree.
        val config = transform("""{"generalConfig": {"siteCode": "CIN", "autoFragments":
            {"betBest": true, "positioning": {"ads": {"afterad": 3, "paragraphs": 4}, "adFree": {"paragraphs": 5}}}}}""").autoFragmentConfig!!
        assertTrue(config.isFragmentEnabled(AutoFragmentConfigImpl.BetBest))
        // A fragment with no flag in the config reads as disabled.
        assertFalse(config.isFragmentEnabled("odds"))
        assertEquals(3, config.getAfterAds())
        // getParagraphs(false) reads the ads positioning (4), and getParagraphs(true) reads the
        // adFree positioning (5).
        assertEquals(4, config.getParagraphs(false))
        assertEquals(5, config.getParagraphs(true))

        @Suppress("UNCHECKED_CAST")
        val defaults = AutoFragmentConfigImpl().transform(configMap("""{"positioning": {}}""") as Map<String, Any?>)
        assertFalse(defaults.isFragmentEnabled(AutoFragmentConfigImpl.BetBest))
        assertEquals(2, defaults.getAfterAds())
        assertEquals(1, defaults.getParagraphs(false))
        assertEquals(2, defaults.getParagraphs(true))
    }

    @Test
    fun positioningKeepsTheConfigOrderAndJacksonReadsAdFree() {
        @Suppress("UNCHECKED_CAST")
        val position = AutoFragmentConfigPositionImpl().transform(
            configMap("""{"ads": {"zeta": 1, "alpha": 2, "mid": 3, "beta": 4}}""") as Map<String, Any?>)
        // The keys are deliberately out of alphabetical order, so this assertion fails if the ads
        // map is sorted or hashed instead of kept in config order.
        assertEquals(listOf("zeta", "alpha", "mid", "beta"), position.ads.keys.toList())
        assertEquals(listOf(1, 2, 3, 4), position.ads.values.toList())

        // This goes through the Jackson path instead of transform, and still has to map the adFree
        // key onto the adFree property.
        val parsed = ContentRetriever.parseJsonEntityFromMap(mapOf("adFree" to mapOf("paragraphs" to 4)), AutoFragmentConfigPositionImpl::class.java)
        assertEquals(mapOf("paragraphs" to 4), parsed.adFree)
    }

    @Test
    fun channelSuggestionsAreKeyedBySectionSkippingBlankOnesAndKeepingTheLast() {
        // Builds one channel entry in which only the title and ssts_section vary.
        fun channel(title: String, section: String) = """{"title": "$title", "body": "b", "channelLabel": "l", "percentThreshold": 50,
            "internalName": "n", "backgroundColor": "#fff", "ssts_section": "$section", "prefKey": "k"}"""
        // Four channels are given. The one whose section is only a space is dropped, and the
        // second sports entry replaces the first, which leaves the keys sports and news, with
        // "Last" under sports.
        val config = ChannelSuggestConfigImpl.transform(configMap("""{"enabled": true, "consumptionTrigger": 3, "channels":
            [${channel("First", "sports")}, ${channel("Blank", " ")}, ${channel("News", "news")}, ${channel("Last", "sports")}]}"""))
        assertTrue(config.isEnabled)
        assertEquals(3, config.consumptionTrigger)
        assertEquals(setOf("sports", "news"), config.channels.keys)
        assertEquals("Last", (config.channels["sports"] as SingleChannelConfigImpl).title)

        // A null section gives the defaults: disabled, a consumption trigger of 1 and no channels.
        val defaults = ChannelSuggestConfigImpl.transform(null)
        assertFalse(defaults.isEnabled)
        assertEquals(1, defaults.consumptionTrigger)
        assertTrue(defaults.channels.isEmpty())
    }

    @Test
    fun contentApiFeaturesAndModuleTypesReadOnlyExactValues() {
        // Only a real boolean true turns excludeAssetIds on. The string "true" and a null map both
        // leave it false.
        assertTrue(ContentApiFeaturesImpl.fromConfig(mapOf("excludeAssetIds" to true)).excludeAssetIds)
        assertFalse(ContentApiFeaturesImpl.fromConfig(mapOf("excludeAssetIds" to "true")).excludeAssetIds)
        assertFalse(ContentApiFeaturesImpl.fromConfig(null).excludeAssetIds)

        assertEquals(PersonalizeModuleType.YOUR_TOPICS, PersonalizeModuleType.fromString("yourTopics"))
        assertEquals(PersonalizeModuleType.BECAUSE_YOU_READ, PersonalizeModuleType.fromString("becauseYouRead"))
        // fromString matches case-sensitively, so "YourTopics" and the empty string both give
        // UNKNOWN.
        assertEquals(PersonalizeModuleType.UNKNOWN, PersonalizeModuleType.fromString("YourTopics"))
        assertEquals(PersonalizeModuleType.UNKNOWN, PersonalizeModuleType.fromString(""))
    }

    @Test
    fun inAppPurchaseProductsMakeTheSkuLists() {
        // Each product's text fields are derived from its id, so the assertions can tell which
        // JSON field feeds title, promo text and cancel text.
        fun product(id: String, flags: String) = """{"subscriptionProductId": "$id", $flags, "cancelText": "c-$id",
            "subscriptionSubHeader": "s-$id", "subscribeButtonText": "b-$id"}"""
        val products = listOf(product("monthly", "\"digitalAccess\": true"),
            product("winback", "\"digitalAccess\": true, \"retarget\": true, \"adFreeMode\": true"),
            product("crossword", "\"puzzle\": true"),
            product("", "\"digitalAccess\": true, \"adFreeMode\": true")).joinToString()
        fun config(adFree: Boolean) = transform("""{"generalConfig": {"siteCode": "CIN", "adFreeEnabled": $adFree},
            "inAppPurchase": {"products": [$products]}}""")

        val config = config(adFree = true)
        // Access SKUs are the digital-access products in config order. winback is categorised
        // RETARGET through its retarget flag, and the puzzle-only product is left out.
        assertEquals(listOf("monthly" to IabCategory.GENERAL, "winback" to IabCategory.RETARGET), config.accessSkus.map { it.sku to it.category })
        val monthly = config.accessSkus[0]
        // title comes from subscribeButtonText, promoText from subscriptionSubHeader and
        // cancelText from cancelText.
        assertEquals(listOf("b-monthly", "s-monthly", "c-monthly", true),
            listOf(monthly.title.toString(), monthly.promoText.toString(), monthly.cancelText.toString(), monthly.purchaseable))
        // featureSkus groups products by feature: the ad-free product under ad_free and the puzzle
        // product under puzzle.
        assertEquals(listOf("winback"), config.featureSkus["ad_free"]!!.map { it.sku })
        assertEquals(listOf("crossword"), config.featureSkus["puzzle"]!!.map { it.sku })
        assertTrue(config.isAdFreeConfigured)
        // Only adFreeEnabled differs between the two configs, so isAdFreeConfigured follows that
        // flag, not the products.
        assertFalse(config(adFree = false).isAdFreeConfigured)
    }
}
