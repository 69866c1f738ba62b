package com.alravik.android.subscriptions

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.alravik.android.content.Parser
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.content.gup.impl.SubscriptionStatus
import com.android.billingclient.api.Purchase
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the reader bought and who they are signed in as, kept in SharedPreferences: the purchases
 * billing reports (active) and those it stopped reporting (inactive, until the sign-in service
 * has checked them), the subscription status of access (feature null) and of each feature, the
 * sign-in service's user data per feature, and the session keys. The access checks and LiveData
 * are answered from these. Access starts closed: without a purchase, or a signed-in user with a
 * licence, there is none, and a billing failure never opens it.
 */
class SubscriptionStore(context: Context, accessSkus: Set<String>, featureSkus: Map<String, SubscriptionSet?>?) {
    private val prefs = initSharedPreferences(context)

    init {
        accessSkuSet = accessSkus.toSet()
        featureSkuSets = featureSkus?.mapValues { it.value?.skuSet.orEmpty() } ?: mapOf()
        featureSkuSets.keys.forEach { featureLiveData.getOrPut(it) { MutableLiveData() } }
        updateSubscriptionAccess()
    }

    val anonymousId: String
        get() = anonymousId(prefs)

    var inactives: List<Purchase>? = loadPurchases(prefs, INACTIVE_PURCHASES)
        private set

    /**
     * The purchases billing owns now. Those it owned before but no longer reports become
     * inactive.
     */
    fun initializePurchases(purchases: List<Purchase>) {
        val owned = purchases.map { it.sku }.toSet()
        inactives = (loadPurchases(prefs, PURCHASES) + inactives.orEmpty()).filter { it.sku !in owned }.distinctBy { it.sku }
        savePurchases(PURCHASES, purchases)
        savePurchases(INACTIVE_PURCHASES, inactives!!)
        updateSubscriptionAccess()
    }

    fun addPurchase(purchase: Purchase) {
        savePurchases(PURCHASES, loadPurchases(prefs, PURCHASES).filter { it.sku != purchase.sku } + purchase)
    }

    fun removeInactive(sku: String) {
        inactives = inactives?.filter { it.sku != sku }
        savePurchases(INACTIVE_PURCHASES, inactives.orEmpty())
    }

    fun loadPurchase(sku: String): Purchase? = loadPurchases(prefs, PURCHASES).firstOrNull { it.sku == sku }

    /**
     * The latest purchase of the feature's products, or of the access products when feature is
     * null.
     */
    fun getMostRecentPurchase(feature: String?): Purchase? {
        val skus = if (feature == null) accessSkuSet else featureSkuSets[feature].orEmpty()
        return loadPurchases(prefs, PURCHASES).filter { it.sku in skus }.maxByOrNull { it.purchaseTime }
    }

    fun saveSubscriptionStatus(status: SubscriptionStatus?, feature: String?) {
        prefs.edit().putString(statusKey(feature), status?.name).apply()
        updateSubscriptionAccess()
    }

    fun getSubscriptionStatus(feature: String?): SubscriptionStatus? = subscriptionStatus(prefs, feature)

    fun saveUserData(user: GupUser, jsonUserData: String, feature: String?) {
        prefs.edit().putString(userKey(feature), jsonUserData).putBoolean(KNOWN_USER, true).apply()
        gupUserRetrievedLiveData.postValue(true)
        updateSubscriptionAccess()
    }

    fun getUserData(feature: String? = null): GupUser? = userData(prefs, feature)

    /**
     * Signs the reader out: the session keys go, with the user data of access and of the given
     * features.
     */
    fun deleteUserLoginData(features: Set<String>?) {
        prefs.edit().apply {
            remove(LONG_LIVED_SESSION_KEY)
            remove(SESSION_KEY)
            remove(userKey(null))
            features?.forEach { remove(userKey(it)) }
        }.apply()
        updateSubscriptionAccess()
    }

    fun loadLongLivedSessionKey(): String? = prefs.getString(LONG_LIVED_SESSION_KEY, null)

    fun loadSessionKey(): String? = prefs.getString(SESSION_KEY, null)

    fun getIsKnownUser(): Boolean = prefs.getBoolean(KNOWN_USER, false)

    fun showStatusChangedSignInPrompt(): Boolean = prefs.getBoolean(STATUS_CHANGED_PROMPT, true)

    fun disableStatusChangedSignInPrompt() = prefs.edit().putBoolean(STATUS_CHANGED_PROMPT, false).apply()

    /**
     * Billing could not be reached: access stays as the stored purchases give it.
     */
    fun failClosed() {
        failOpen = false
        updateSubscriptionAccess()
    }

    /**
     * Tells the access LiveData what the stored data gives now.
     */
    fun updateSubscriptionAccess() = postAccess(prefs)

    fun saveAtyponid(value: String) = prefs.edit().putString(ATYPON_ID, value).apply()

    fun getAtyponid(context: Context): String? = initSharedPreferences(context).getString(ATYPON_ID, null)

    fun saveCamEid(value: String) = prefs.edit().putString(CAM_EID, value).apply()

    fun getCamEid(context: Context): String? = initSharedPreferences(context).getString(CAM_EID, null)

    private fun savePurchases(key: String, purchases: List<Purchase>) {
        val list = JSONArray()
        purchases.forEach { list.put(JSONObject().put("json", it.originalJson).put("signature", it.signature)) }
        prefs.edit().putString(key, list.toString()).apply()
    }

    companion object {
        private const val PREFS = "subscriptions"
        private const val PURCHASES = "purchases"
        private const val INACTIVE_PURCHASES = "inactive_purchases"
        private const val LONG_LIVED_SESSION_KEY = "long_lived_session_key"
        private const val SESSION_KEY = "session_key"
        private const val ANONYMOUS_ID = "anonymous_id"
        private const val KNOWN_USER = "known_user"
        private const val STATUS_CHANGED_PROMPT = "status_changed_sign_in_prompt"
        private const val ATYPON_ID = "atypon_id"
        private const val CAM_EID = "cam_eid"

        private var accessSkuSet: Set<String> = setOf()
        private var featureSkuSets: Map<String, Set<String>> = mapOf()
        private val featureLiveData = mutableMapOf<String, MutableLiveData<Boolean>>()

        /**
         * Never set: a failure to reach billing or the sign-in service gives no access.
         */
        private var failOpen = false

        val gupAccessLiveData = MutableLiveData<Boolean>()
        val gupUserRetrievedLiveData = MutableLiveData<Boolean>()
        val hasAccessLiveData = MutableLiveData<Boolean>()
        val hasSubscriptionAccessLiveData = MutableLiveData<Boolean>()
        val iabFailureLiveData = MutableLiveData<Boolean>()
        val loggedInLiveData = MutableLiveData<Boolean>()
        val loggedInOrFailOpenLiveData = MutableLiveData<Boolean>()
        val userCanceledLiveData = com.alravik.android.utils.ActionLiveData<Boolean>()

        @JvmStatic
        fun initSharedPreferences(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        fun getSubscriptionLiveData(feature: String): MutableLiveData<Boolean>? = featureLiveData[feature]

        fun iabFailure() = iabFailureLiveData.postValue(true)

        fun userCanceled() = userCanceledLiveData.postValue(true)

        /**
         * A new app session: billing is asked again, so an earlier billing failure no longer
         * stands.
         */
        fun coldStart() = iabFailureLiveData.postValue(false)

        fun isFailOpen(): Boolean = failOpen

        fun getGupFailOpen(): Boolean = failOpen

        fun loadLongLivedSessionKey(context: Context): String? = initSharedPreferences(context).getString(LONG_LIVED_SESSION_KEY, null)

        fun loadSessionKey(context: Context): String? = initSharedPreferences(context).getString(SESSION_KEY, null)

        fun getUserData(context: Context, feature: String?): GupUser? = userData(initSharedPreferences(context), feature)

        fun getAnonymousId(context: Context): String = anonymousId(initSharedPreferences(context))

        /**
         * A purchase of an access product, or a signed-in user with a licence, or fail-open.
         */
        fun hasAnyAccess(context: Context): Boolean = hasKnownAccess(context) || failOpen

        fun hasKnownAccess(context: Context): Boolean = hasSubscriptionAccess(context) || hasGupAccess(context)

        fun hasSubscriptionAccess(context: Context): Boolean = purchaseAccess(initSharedPreferences(context), accessSkuSet, null)

        fun hasGupAccess(context: Context): Boolean = licensed(userData(initSharedPreferences(context), null))

        fun hasFeatureSubscriptionAccess(context: Context, feature: String): Boolean =
            purchaseAccess(initSharedPreferences(context), featureSkuSets[feature].orEmpty(), feature)

        fun hasAnyFeatureAccess(context: Context?, feature: String): Boolean = failOpen || (context != null &&
            (hasFeatureSubscriptionAccess(context, feature) || licensed(userData(initSharedPreferences(context), feature))))

        private fun postAccess(prefs: SharedPreferences) {
            val subscribed = purchaseAccess(prefs, accessSkuSet, null)
            val gup = licensed(userData(prefs, null))
            val loggedIn = prefs.getString(SESSION_KEY, null) != null || prefs.getString(LONG_LIVED_SESSION_KEY, null) != null
            hasSubscriptionAccessLiveData.postValue(subscribed)
            gupAccessLiveData.postValue(gup)
            hasAccessLiveData.postValue(subscribed || gup || failOpen)
            loggedInLiveData.postValue(loggedIn)
            loggedInOrFailOpenLiveData.postValue(loggedIn || failOpen)
            featureLiveData.forEach { (feature, liveData) ->
                liveData.postValue(failOpen || purchaseAccess(prefs, featureSkuSets[feature].orEmpty(), feature) || licensed(userData(prefs, feature)))
            }
        }

        /**
         * An owned, paid purchase of one of the products; or one billing stopped reporting whose
         * checked status still gives access.
         */
        private fun purchaseAccess(prefs: SharedPreferences, skus: Set<String>, feature: String?): Boolean =
            loadPurchases(prefs, PURCHASES).any { it.sku in skus && it.purchaseState == Purchase.PurchaseState.PURCHASED } ||
                (subscriptionStatus(prefs, feature)?.givesAccess == true && loadPurchases(prefs, INACTIVE_PURCHASES).any { it.sku in skus })

        private fun licensed(user: GupUser?): Boolean =
            user?.userLicenseType.let { it != null && it != LicenseType.NONE.value }

        private fun loadPurchases(prefs: SharedPreferences, key: String): List<Purchase> {
            val list = JSONArray(prefs.getString(key, "[]")!!)
            return (0 until list.length()).map { list.getJSONObject(it) }.map { Purchase(it.getString("json"), it.getString("signature")) }
        }

        private fun subscriptionStatus(prefs: SharedPreferences, feature: String?): SubscriptionStatus? =
            prefs.getString(statusKey(feature), null)?.let { SubscriptionStatus.valueOf(it) }

        private fun userData(prefs: SharedPreferences, feature: String?): GupUser? =
            prefs.getString(userKey(feature), null)?.let { Parser.objectMapper.readValue(it, GupUser::class.java) }

        private fun anonymousId(prefs: SharedPreferences): String = prefs.getString(ANONYMOUS_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(ANONYMOUS_ID, it).apply() }

        private fun statusKey(feature: String?) = "status_" + (feature ?: "access")

        private fun userKey(feature: String?) = "user_" + (feature ?: "access")
    }
}
