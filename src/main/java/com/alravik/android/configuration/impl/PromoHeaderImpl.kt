/*
 * Holds one promo header's texts as Jackson reads them; any missing key stays null.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.PromoHeader
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PromoHeaderImpl : PromoHeader {
    override var type: String? = null
    override var subheader: CharSequence? = null
    override var body: CharSequence? = null
    override var sale: CharSequence? = null
    override var accessTitle: CharSequence? = null
}
