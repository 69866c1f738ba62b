/*
 * Same ad module as FrontAdModule, but it asks for the poster ad positions.
 */
package com.alravik.android.news.features.front.modules.ad

import android.content.Context

class SimpleFrontAdModule(
    context: Context,
    adCount: Int,
    cst: String?,
    ssts: String?,
    logString: String = "SimpleFront"
) : FrontAdModule(context, adCount, cst, ssts, logString = logString) {
    /**
     * There is no PARAMOUNT_AD_COUNT check here, so that value gets the bottom poster position.
     */
    override fun getAdPosition(adCount: Int): String? {
        return if (adCount == 0)
            "section_front_top_poster"
        else
            "section_front_bottom_poster"
    }
}
