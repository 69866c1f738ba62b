/*
 * Retrofit interface that fetches an AtomsConfiguration by GET from a full URL given on each call.
 */
package com.alravik.android.news.features.configuration.entities.atoms

import retrofit2.http.GET
import retrofit2.http.Url

interface AtomsService {
    @GET
    suspend fun makeAtomsRequestBody(@Url url: String): AtomsConfiguration
}
