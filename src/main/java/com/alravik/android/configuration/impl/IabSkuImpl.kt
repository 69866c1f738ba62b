/*
 * Describes one product sold in the app. transform overwrites only the fields whose keys are
 * present and non-null in the parsed map, so a missing key keeps the default below.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.IabSku
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A product sold in the app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class IabSkuImpl : IabSku {
    override var sku: String = ""
    override var type: String = "subs"
    override var category: IabCategory = IabCategory.GENERAL
    override var title: CharSequence = ""
    override var purchaseable: Boolean = false
    override var cancelText: CharSequence = ""
    override var promoText: CharSequence = ""

    fun transform(input: Map<String, Any?>): IabSku {
        input["sku"]?.let { sku = it as String }
        input["type"]?.let { type = it as String }
        // The category name matches in any case, for example "retarget" becomes RETARGET; any
        // other name makes valueOf throw IllegalArgumentException.
        input["category"]?.let { category = IabCategory.valueOf((it as String).uppercase()) }
        input["title"]?.let { title = it as String }
        input["purchaseable"]?.let { purchaseable = it as Boolean }
        input["cancelText"]?.let { cancelText = it as String }
        input["promoText"]?.let { promoText = it as String }
        return this
    }
}
