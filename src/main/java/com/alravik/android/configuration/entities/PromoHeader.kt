package com.alravik.android.configuration.entities

import com.alravik.android.configuration.impl.PromoHeaderImpl
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The texts over one subscription offer. type tells which offer it belongs to, such as
 * "secondary" or "ad_free_sub".
 */
@JsonDeserialize(`as` = PromoHeaderImpl::class)
interface PromoHeader {
    val type: String?
    val subheader: CharSequence?
    val body: CharSequence?
    val sale: CharSequence?
    val accessTitle: CharSequence?
}
