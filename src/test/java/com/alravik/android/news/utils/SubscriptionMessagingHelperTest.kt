/*
 * Tests which offer SubscriptionMessagingHelper.getOffer builds for an entry point. With Atoms
 * enabled, entry points that Atoms serves take their products from its modules. Otherwise an offer
 * overridden for the entry point wins, then the main offer, and with no offer configured the
 * products list is used with the firefly promo headers. A feature name such as "ad_free" selects
 * the ad-free product instead. loadWithAtoms waits for the Atoms load that config loading starts
 * before setting the test's modules, so that load cannot overwrite them.
 */
package com.alravik.android.news.utils

import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.features.configuration.entities.atoms.AtomsExpression
import com.alravik.android.news.features.configuration.entities.atoms.AtomsModule
import com.alravik.android.subscriptions.SubsFixture
import com.alravik.android.subscriptions.SubsFixture.context
import com.alravik.android.subscriptions.SubsFixture.load
import com.alravik.android.subscriptions.SubsFixture.mainOffer
import com.alravik.android.subscriptions.SubsFixture.offer
import com.alravik.android.subscriptions.SubsFixture.product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionMessagingHelperTest {
    @Before
    fun reset() = SubsFixture.reset()

    /** Delivers what the test posted: Robolectric drops the queue, and the LiveData are static. */
    @After
    fun settle() = SubsFixture.idle()

    /**
     * A new helper is built for each call, so it reads AtomsConfiguration as it stands at that
     * moment.
     */
    private fun offerFor(entryPoint: String, featureName: String? = null) =
        SubscriptionMessagingHelper(context, AtomsConfiguration).getOffer(entryPoint, featureName)

    /**
     * Each module has a single "default" expression whose header is "H " plus the SKU; enabled and
     * digitalAccess decide whether the module is used.
     */
    private fun module(sku: String, price: String = "", frequency: String = "", enabled: Boolean = true, digitalAccess: Boolean? = true) =
        AtomsModule(mapOf("default" to AtomsExpression(header = "H $sku", price = price, frequency = frequency, sku = sku)),
            false, digitalAccess, enabled)

    /**
     * Loads a config with Atoms on, waits for the Atoms load that starts (its request fails here,
     * OkHttp logging why, so it falls back to the bundled, empty copy), then gives Atoms the modules.
     */
    private fun loadWithAtoms(modules: Map<String, AtomsModule>) {
        ContentRetriever.getRetrofitInstance(context)
        // A fresh map is set so the wait below can compare by identity; the Atoms load replacing
        // it with any map, even an empty one, marks that load as done.
        val before = mapOf<String, AtomsModule>()
        AtomsConfiguration.modules = before
        load(mainOffer(product("p1")), general = """, "atomsEnabled": true""")
        // The load is polled every 20 ms for up to 60 seconds; if it never replaces the map, the
        // test continues once the time runs out.
        val end = System.currentTimeMillis() + 60_000
        while (AtomsConfiguration.modules === before && System.currentTimeMillis() < end) Thread.sleep(20)
        // Set only after the load has finished, so the load cannot overwrite the test's modules.
        AtomsConfiguration.modules = modules
    }

    @Test
    fun atomsOfferForWinbackTakesOnlyThePremiumModules() {
        // For winback only the "premium-1-month" module is used and "other" is ignored; "{price}"
        // in the frequency is replaced by the price, giving "$1/month".
        loadWithAtoms(mapOf("other" to module("o1"), "premium-1-month" to module("s1", "$1", "{price}/month")))
        val offer = offerFor("winback")
        assertEquals("s1", offer.primaryProduct.subscriptionProductId)
        assertEquals("H s1", offer.primaryProduct.headerText.toString())
        assertEquals("$1/month", offer.primaryProduct.pricingText.toString())
        assertNull(offer.secondaryProduct)
    }

    @Test
    fun atomsOfferTakesTheEnabledCompleteModules() {
        // The disabled module and the one with a null digitalAccess are skipped, leaving a, b and
        // c; a fills the primary slot and b the secondary, and c has no slot.
        loadWithAtoms(mapOf("off" to module("x1", enabled = false), "partial" to module("x2", digitalAccess = null),
            "a" to module("a1"), "b" to module("b1"), "c" to module("c1")))
        val offer = offerFor("settings")
        assertEquals("a1", offer.primaryProduct.subscriptionProductId)
        assertEquals("b1", offer.secondaryProduct!!.subscriptionProductId)
        // Atoms serves only its entry points; others get the in-app config's offer
        assertEquals("p1", offerFor("article").primaryProduct.subscriptionProductId)
    }

    @Test
    fun legacyOfferIsTheEntryPointsOverrideElseTheMainOffer() {
        // The main offer sells p1, p2 and p3, while an overridden offer selling only p4 applies to
        // the settings entry point.
        load("""{"mainOffer": ${offer("Main", product("p1"), product("p2"), product("p3"))},
                 "overriddenOffers": [${offer("Settings only", product("p4"), entryPoint = "settings")}]}""")
        // The settings override replaces the main offer completely, and since it has one product
        // there is no secondary.
        val settings = offerFor("settings")
        assertEquals("Settings only", settings.primaryProduct.headerText.toString())
        assertEquals("p4", settings.primaryProduct.subscriptionProductId)
        assertNull(settings.secondaryProduct)

        // Navbar has no override, so the main offer applies: p1 primary, p2 secondary, and p3 is
        // not shown.
        val main = offerFor("navbar")
        assertEquals("Main", main.primaryProduct.headerText.toString())
        assertEquals("Sale p1", main.primaryProduct.saleText.toString())
        assertEquals("Price p1", main.primaryProduct.pricingText.toString())
        assertEquals("Buy p2", main.secondaryProduct!!.buttonText.toString())
    }

    @Test
    fun fireflyOfferWhenNoOfferIsConfigured() {
        // No offer is configured, only a products list; the firefly header and the "main" and
        // "secondary" promo headers supply the texts.
        load("""{"products": [${product("p1")}, ${product("p2")}, ${product("ad_free_1", access = false, adFree = true)}]}""",
            firefly = """{"hostname": "h", "uaid": "u", "subscriptionHeader": "Join", "promoHeaders": [
                {"type": "main", "subheader": "S1", "body": "B1", "sale": "Sale1", "accessTitle": "T1"},
                {"type": "secondary", "subheader": "S2", "body": "B2", "sale": "Sale2", "accessTitle": "T2"}]}""")
        val offer = offerFor("navbar")
        assertEquals("Join", offer.primaryProduct.headerText.toString())
        assertEquals("p1", offer.primaryProduct.subscriptionProductId)
        assertEquals("S1", offer.primaryProduct.subheaderText.toString())
        assertEquals("Buy p1", offer.primaryProduct.buttonText.toString())
        assertEquals("p2", offer.secondaryProduct!!.subscriptionProductId)
        assertEquals("S2", offer.secondaryProduct!!.subheaderText.toString())

        // Asking for the "ad_free" feature picks ad_free_1, whose adFreeMode and digitalAccess
        // come from its product JSON.
        val adFree = offerFor("navbar", "ad_free").primaryProduct
        assertEquals("ad_free_1", adFree.subscriptionProductId)
        assertEquals(true, adFree.adFreeMode)
        assertEquals(false, adFree.digitalAccess)
    }
}
