package com.alravik.android.core_networking

import com.alravik.android.content.CancelableRequest

/**
 * A Retrofit request that is sent by submit() and can be canceled after.
 */
interface CancelableRetrofitRequest : CancelableRequest {
    fun submit(): CancelableRequest
}
