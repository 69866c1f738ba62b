// Stand-in for the sign-in service (its login pages and account server), which can't be reached
// here. It answers signed out: every login or account flow and every server request fails, so no
// user data or session key is ever handed back.
package com.alravik.android.subscriptions

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.content.gup.impl.GupStatus
import com.alravik.android.core_networking.ContentRetrievalListener

object Gup {
    private val unreachable get() = Exception("The sign-in service can't be reached")
    private val main by lazy { Handler(Looper.getMainLooper()) }
    var deviceTargetingId: String? = null
        private set

    fun initialize(
        context: Context, loginUrl: String, userUrl: String, uaid: String, uaidFeature: Map<String, String>?,
        customScheme: String?, longLivedSessionKey: String?, anonymousId: String, onUserData: (GupUser, String, String?) -> Unit
    ) = Unit

    fun getLoginUrl(longLivedSessionKey: String?, anonymousId: String, uaid: String?): String? = null

    fun launchLogin(context: Context, longLivedSessionKey: String?, sessionKey: String?, anonymousId: String, listener: GupListener, qsps: String?) {
        main.post { listener.onFailure(unreachable) }
    }

    fun launchCreateAccount(context: Context, listener: GupListener, anonymousId: String, qsps: String?) {
        main.post { listener.onFailure(unreachable) }
    }

    fun launchActivateAccess(context: Context, listener: GupListener, anonymousId: String, qsps: String?) {
        main.post { listener.onFailure(unreachable) }
    }

    fun gupLogout() = Unit

    fun updateSubscription(longLivedSessionKey: String, orderId: String, originalJson: String, uaid: String?, listener: GupListener) {
        main.post { listener.onFailure(unreachable) }
    }

    fun validatePurchase(originalJson: String, orderId: String, listener: ContentRetrievalListener<GupStatus>) {
        main.post { listener.onError(unreachable) }
    }

    fun postSubscribeEvent(guid: String) = Unit

    fun handleCustomTabsPath(path: String): Boolean = false

    fun setDeviceTargetingId(id: String?) {
        deviceTargetingId = id
    }
}
