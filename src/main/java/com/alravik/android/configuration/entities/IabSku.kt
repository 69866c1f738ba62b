/*
 * Describes one in-app purchase product as read-only fields. The annotation makes Jackson build an
 * IabSkuImpl wherever an IabSku is deserialized.
 */
package com.alravik.android.configuration.entities

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.alravik.android.configuration.impl.IabCategory
import com.alravik.android.configuration.impl.IabSkuImpl

@JsonDeserialize(`as` = IabSkuImpl::class)
interface IabSku {

    val sku: String

    val type: String

    val category: IabCategory

    val title: CharSequence

    val purchaseable: Boolean

    val cancelText: CharSequence

    val promoText: CharSequence
}
