/*
 * Connects in-app subscription billing with Gup account login and tracks who has access, through
 * an instance API and a static companion facade over it. The companion's initialize builds one
 * instance, which starts BillingService with every access and feature SKU and sets up Gup when a
 * login URL, user URL and default uaid all exist. BillingService reports back through the
 * BillingListener callbacks. These write purchases and statuses into SubscriptionStore, revalidate
 * inactive purchases through Gup, notify trackers and validation listeners, and finally set the
 * one-shot initialization flag that initializationLiveData publishes. Most static queries read
 * SubscriptionStore state and return a fallback when no instance exists, and coldStart clears the
 * flag and reruns the billing refresh and the Gup setup.
 */
package com.alravik.android.subscriptions

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.content.gup.impl.GupStatus
import com.alravik.android.content.gup.impl.SubscriptionState
import com.alravik.android.content.gup.impl.SubscriptionStatus
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.subscriptions.SubscriptionGupListener.ActionType
import com.alravik.android.utils.ActionLiveData

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The init block runs in a fixed order. Billing starts with the combined SKU list, then the store
 * is built from the access set and the feature map, then Gup is set up with session keys read from
 * that store. initializeGup must therefore follow the store's creation.
 */
class SubscriptionManager(
        val applicationContext: Context,
        val loginBaseUrl: String?,
        val userBaseUrl: String?,
        val defaultUAID: String?,
        val uaidFeature: Map<String, String>? = null,
        val customScheme: String?,
        accessSkus: SubscriptionSet?,
        featureSkus: Map<String, SubscriptionSet?>?,
        val previewHandler: SubscriptionPreviewHandler? = null,
        val tracker: SubscriptionTracker? = null,
        private val listener: PurchaseInitializationListener?) : BillingService.BillingListener {

    /**
     * Set to true only inside initializeGup when all three login values are present; read by
     * isRegistrationActive.
     */
    private var registrationActive: Boolean = false
    /**
     * Holds the constructor's tracker plus any added through addTracker; each subscribe, failure
     * and sign-out event loops over all of them.
     */
    private var trackers: ArrayList<SubscriptionTracker>
    private var accessSkus: SubscriptionSet? = accessSkus
    /**
     * Union of the access SubscriptionSet's SKUs. onPurchaseAdded uses it to decide whether a
     * purchase with no feature still grants base access.
     */
    private val accessSkuSet: MutableSet<String> = mutableSetOf()
    /**
     * First general access SKU, used when launchSubscribeFlow gets no SKU; null when there is no
     * access set or its general list is empty.
     */
    private val defaultAccessSku = accessSkus?.general?.firstOrNull()
    private var featureSkus: Map<String, SubscriptionSet?>? = featureSkus
    /**
     * Inverts uaidFeature so a feature name leads back to its uaid, e.g. {"u1" to "puzzle"}
     * becomes {"puzzle" to "u1"}; if two uaids share a feature, associate keeps the later one.
     */
    val featureUaid = uaidFeature?.entries?.associate{(k,v)->v to k}
    private val billingService: BillingService
    internal val subscriptionStore: SubscriptionStore

    /**
     * Weak so a finished activity can still be collected; onPurchaseAdded reads it to open account
     * creation on the screen that started the purchase.
     */
    private var activityContextRef: WeakReference<Context>? = null

    init {
        trackers = ArrayList()

        // Feature SKUs are added first and access SKUs after; SKUs listed in more than one set are
        // not de-duplicated.
        val skuList: MutableList<String> = mutableListOf()
        this.accessSkus = accessSkus
        this.featureSkus = featureSkus

        accessSkus?.run {
            accessSkuSet.addAll(skuSet)
        }

        featureSkus?.run {
            values.forEach{subscriptionSet ->
                subscriptionSet?.also {
                    skuList.addAll(subscriptionSet.skuSet)
                }
            }
        }
        skuList.addAll(accessSkuSet)

        // This instance is registered as the billing listener, so every later purchase event
        // arrives through the override methods below.
        billingService = BillingService.init(applicationContext, this, skuList)
        subscriptionStore = SubscriptionStore(applicationContext, accessSkuSet, featureSkus)
        // Reads the long-lived session key and anonymous id from subscriptionStore, so it cannot
        // move above the store's construction.
        initializeGup()
        tracker?.also {
            trackers.add(it)
        }
    }

    /**
     * Only the billing connection is closed; static store state, LiveData and Gup setup stay as
     * they are. The companion's initialize calls this before replacing INSTANCE.
     */
    fun dispose() {
        billingService.disconnect()
    }

    /**
     * Gup is set up only when all three values are non-null. saveUserData is passed as the
     * callback, so user data Gup fetches lands in the store. coldStart calls this again on the
     * existing instance.
     */
    internal fun initializeGup() {
        if (loginBaseUrl != null && userBaseUrl != null && defaultUAID != null) {
            registrationActive = true
            Gup.initialize(
                applicationContext,
                loginBaseUrl, userBaseUrl, defaultUAID, uaidFeature, customScheme,
                subscriptionStore.loadLongLivedSessionKey(),
                subscriptionStore.anonymousId,
                this::saveUserData
            )
        }
    }

    /**
     * When Gup.getLoginUrl returns null, login launches at once. Otherwise the URL is first
     * requested on the shared OkHttp client, and login launches from the callback whatever the
     * outcome. In every path listener.onComplete runs just before Gup.launchLogin, and in the
     * async path both run on OkHttp's callback thread.
     */
    fun launchLoginFlow(
        context: Context,
        qsps: String? = null,
        listener: LoginStatusCheckListener? = null,
        uaid: String? = null
    ) {
        // Built once before branching so every path hands Gup the same listener, tagged with the
        // feature mapped from uaid or with null for base access.
        val gupListener = SubscriptionGupListener(this, trackers, ActionType.LOGIN, getFeatureName(uaid))
        val loginUrl = Gup.getLoginUrl(
            subscriptionStore.loadLongLivedSessionKey(),
            subscriptionStore.anonymousId,
            uaid
        )
        if(loginUrl==null) {
            listener?.onComplete()
            Gup.launchLogin(
                context,
                subscriptionStore.loadLongLivedSessionKey(),
                subscriptionStore.loadSessionKey(),
                subscriptionStore.anonymousId, gupListener, qsps
            )
        } else {
            val request = Request.Builder().url(loginUrl).build()
            // Load the login URL first, then continue with the login screen
            ContentRetriever.okHttpClient?.newCall(request)?.enqueue(object : Callback {
                // A failed preload does not block login; the request only decides when the login
                // screen opens.
                override fun onFailure(call: Call, e: IOException) {
                    listener?.onComplete()
                    Gup.launchLogin(
                        context,
                        subscriptionStore.loadLongLivedSessionKey(),
                        subscriptionStore.loadSessionKey(),
                        subscriptionStore.anonymousId, gupListener, qsps
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is never read; closing the response releases its connection back to
                    // the client.
                    response.close()
                    listener?.onComplete()
                    Gup.launchLogin(
                        context,
                        subscriptionStore.loadLongLivedSessionKey(),
                        subscriptionStore.loadSessionKey(),
                        subscriptionStore.anonymousId, gupListener, qsps
                    )
                }
            })
        }

    }

    /**
     * Unlike login, account creation is given only the anonymous id and no session keys.
     */
    fun launchCreateAccountFlow(context: Context, qsps: String? = null, uaid: String? = null) {
        val gupListener = SubscriptionGupListener(this, trackers, ActionType.CREATE_ACCOUNT, getFeatureName(uaid))
        Gup.launchCreateAccount(
            context,
            gupListener,
            subscriptionStore.anonymousId, qsps
        )
    }

    fun launchActivateAccessFlow(context: Context, qsps: String? = null, uaid: String? = null) {
        Gup.launchActivateAccess(
            context,
            SubscriptionGupListener(this, trackers, ActionType.ACTIVATE_ACCESS, getFeatureName(uaid)),
            subscriptionStore.anonymousId, qsps
        )
    }

    /**
     * Null when uaid is null or not a key of uaidFeature, which the listeners treat as base access
     * rather than a feature.
     */
    private fun getFeatureName(uaid:String? = null) = uaid?.let{uaidFeature?.get(uaid)}

    /**
     * featureUaid's keys are feature names, so the store clears login data for each configured
     * feature. Gup logout and the trackers' onSignOut calls follow in this method itself.
     */
    fun logoutAsync() {
        subscriptionStore.deleteUserLoginData(featureUaid?.keys)
        Gup.gupLogout()

        for (tracker in trackers) {
            tracker.onSignOut(applicationContext)
        }
    }

    @JvmOverloads
    fun launchSubscribeFlow(
            activity: Activity,
            sku: String? = defaultAccessSku) {

        val mSku = sku ?: defaultAccessSku
        if (mSku == null) return
        activityContextRef = WeakReference(activity)
        if (!billingService.launchBillingFlow(
                activity,
                mSku,
                subscriptionStore.getMostRecentPurchase(identifyFeature(mSku)))) {
            for (tracker in trackers) {
                val feature = identifyFeature(mSku)
                feature?.run {
                    tracker.onSubscribeFailed(feature, applicationContext)
                } ?: run {
                    tracker.onSubscribeFailed(applicationContext)
                }
            }
        }
    }

    /**
     * Does nothing when no long-lived session key is stored, and then the given listener is never
     * called. Otherwise Gup receives the order id and raw purchase JSON along with the feature's
     * uaid, and SubscriptionSyncListener carries the key, anonymous id, caller listener and
     * feature for the reply.
     */
    fun syncAccessSubscription(user: GupUser, purchase: Purchase, listener: GupListener) {
        Log.d("SubscriptionStore", "syncAccessSubscription")
        val longLivedSessionKey = subscriptionStore.loadLongLivedSessionKey()
        val feature = identifyFeature(purchase.sku)
        if (longLivedSessionKey != null) {
            Gup.updateSubscription(
                longLivedSessionKey,
                purchase.orderId,
                purchase.originalJson,
                featureUaid?.get(feature),
                SubscriptionSyncListener(
                    this,
                    longLivedSessionKey,
                    user.anonymousId,
                    listener,
                    feature
                )
            )
        }
    }

    /**
     * Only the tracker given to the constructor, held in the tracker property, hears
     * onUserDataRetrieved; trackers added through addTracker are not called here.
     */
    fun saveUserData(user: GupUser, jsonUserData: String, featureName: String? = null) {
        subscriptionStore.saveUserData(user, jsonUserData, featureName)

        tracker?.onUserDataRetrieved(applicationContext, user, featureName)
    }

    /**
     * The store fails closed and the listener hears of the failure, yet onInitialization still
     * runs so observers of initializationLiveData are not left waiting.
     */
    override fun onTransientFailure() {
        subscriptionStore.failClosed()
        listener?.onInitializationFailed()

        onInitialization()
    }

    /**
     * Records the billing failure in SubscriptionStore's static state, which getIabFailureLiveData
     * exposes, and then completes initialization as in the transient case.
     */
    override fun onPermanentFailure() {
        SubscriptionStore.iabFailure()
        listener?.onInitializationFailed()

        onInitialization()
    }

    override fun onUserCanceled() {
        SubscriptionStore.userCanceled()
    }

    /**
     * Attaches only when onPurchaseValidating has already created a list for the SKU; otherwise
     * the listener is dropped and never called.
     */
    fun addValidationListener(sku: String, listener: PurchaseValidationListener) {
        validationListeners2[sku]?.add(listener)
    }

    /**
     * Removing the entry after notifying means each listener hears at most once, and a later call
     * for the same SKU finds nothing.
     */
    fun notifyValidationListeners(sku: String, valid: Boolean) {
        validationListeners2[sku]?.forEach {
            it.onPurchaseValid(valid)
        }
        validationListeners2.remove(sku)
    }

    /**
     * zip pairs purchases with states by position and stops at the shorter list, saving each
     * status under the purchase's feature. The external listener is told right away, while
     * onInitialization waits until every inactive purchase has been revalidated.
     */
    override fun onPurchasesInitialized(purchases: List<Purchase>, states: List<SubscriptionState?>?) {
        subscriptionStore.initializePurchases(purchases)
        states?.run {
            purchases.zip(states) { a, b ->
                subscriptionStore.saveSubscriptionStatus(b?.status, identifyFeature(a.sku))
            }
        }

        val onInitializationComplete = { onInitialization() }
        updateInactivePurchaseStatuses(subscriptionStore.inactives, onInitializationComplete)
        listener?.onPurchasesInitialized(purchases)
    }

    /**
     * A fresh empty list replaces any earlier one for the SKU, so listeners attached to an earlier
     * validation of it are no longer reachable.
     */
    override fun onPurchaseValidating(purchase: Purchase) {
        validationListeners2[purchase.sku] = mutableListOf()
    }

    /**
     * Waiting listeners receive false and the SKU's entry is removed.
     */
    override fun onValidationFailed(purchase: Purchase) {
        notifyValidationListeners(purchase.sku, false)
    }

    /**
     * Purchases more than ONE_MIN old return at once, e.g. purchaseTime 90,000 ms ago exceeds
     * 60,000. Those returns also skip clearing activityContextRef. Otherwise the purchase is
     * stored, removed from the inactive list, has its status saved and access recomputed, and
     * trackers are told before validation listeners get their answer.
     */
    override fun onPurchaseAdded(purchase: Purchase, state: SubscriptionState?) {
        Log.d("SubscriptionManager", "onPurchaseAdded")
        if (System.currentTimeMillis() - purchase.purchaseTime > ONE_MIN) return

        subscriptionStore.addPurchase(purchase)
        subscriptionStore.removeInactive(purchase.sku)
        subscriptionStore.saveSubscriptionStatus(state?.status, identifyFeature(purchase.sku))
        subscriptionStore.updateSubscriptionAccess()
        setSubscribedPreference(purchase)
        // A SKU that maps to no feature and is not an access SKU grants nothing, so validation
        // listeners receive false.
        identifyFeature(purchase.sku).also { feature ->
            if (feature != null || accessSkuSet.contains(purchase.sku)) {
                PreferencesManager.setGoogleSubscriptionToken(
                    applicationContext,
                    purchase.purchaseToken
                )

                val userData = subscriptionStore.getUserData(feature)
                // Either session key counts as logged in here. When user data exists for the
                // feature, the validation answer is left to GupUserUpdateListener after the Gup
                // sync.
                if ((subscriptionStore.loadLongLivedSessionKey() != null || subscriptionStore.loadSessionKey() != null) && userData != null) {
                    syncAccessSubscription(
                        userData,
                        purchase,
                        GupUserUpdateListener(this, purchase, feature)
                    )
                } else {
                    // Without a logged-in user, the purchase is reported valid at once. Then
                    // account creation opens on the purchasing activity, if it is still alive.
                    notifyValidationListeners(purchase.sku, true)
                    activityContextRef?.let { contextWeakRef ->
                        contextWeakRef.get()?.also {
                            launchCreateAccount(it)
                        }
                    }
                }
            } else {
                notifyValidationListeners(purchase.sku, false)
            }
        }
        // Cleared so a later purchase that did not start from this flow never reuses the old
        // activity.
        activityContextRef = null
    }

    /**
     * Null or empty input completes at once. Otherwise a CountDown sized to the list fires
     * onComplete after the last Gup reply or error; with 3 purchases, the third decrement calls
     * it.
     */
    private fun updateInactivePurchaseStatuses(purchases: List<Purchase>?, onComplete: () -> Unit) {
        if (purchases.isNullOrEmpty()) {
            onComplete()
        } else {

            val counter = CountDown(purchases.size, onComplete)

            purchases.forEach {
                Gup.validatePurchase(
                    it.originalJson,
                    it.orderId,
                    ValidationHandler(it, counter)
                )
            }
        }
    }

    /**
     * Gup status 200 with a non-INVALID subscription saves that status. 200 with no details or
     * INVALID, and 500, drop the purchase from the inactive list and clear the feature's status.
     * Other codes leave the store untouched, and every reply decrements the counter.
     */
    private inner class ValidationHandler(val purchase: Purchase, val counter: CountDown) :
        ContentRetrievalListener<GupStatus> {

        override fun onResponse(data: GupStatus) {
            val feature = identifyFeature(purchase.sku)
            when (data.status) {
                200 -> {
                    val status = data.subscription_details
                    if (status != null && status.status != SubscriptionStatus.INVALID) {
                        subscriptionStore.saveSubscriptionStatus(status.status, feature)
                    } else {
                        subscriptionStore.removeInactive(purchase.sku)
                        subscriptionStore.saveSubscriptionStatus(null, feature)
                    }
                }
                500 -> {
                    subscriptionStore.removeInactive(purchase.sku)
                    subscriptionStore.saveSubscriptionStatus(null, feature)
                }
            }
            counter.decrement()
        }

        /**
         * Errors still count down, so one failed request cannot keep initialization from
         * finishing.
         */
        override fun onError(e: java.lang.Exception) {
            counter.decrement()
        }
    }

    /**
     * An access SKU sets the general or retarget local flag and sends each tracker the access form
     * of onSubscribe. Then every feature whose general or retarget list holds the SKU gets its
     * preference stored.
     */
    private fun setSubscribedPreference(purchase: Purchase) {
        var hadAccess = when {
            accessSkus?.general?.contains(purchase.sku) == true -> {
                PreferencesManager.setLocalSubscription(applicationContext, true)
                for (tracker in trackers) {
                    tracker.onSubscribe(applicationContext, purchase.sku, purchase.orderId, getSkuDetails(purchase.sku))
                }
                true
            }
            accessSkus?.retarget?.contains(purchase.sku) == true -> {
                PreferencesManager.setReTargetLocalSubscription(applicationContext, true)
                for (tracker in trackers) {
                    tracker.onSubscribe(applicationContext, purchase.sku, purchase.orderId, getSkuDetails(purchase.sku))
                }
                true
            }
            else -> {
                false
            }
        }

        // Feature trackers are only notified until one subscription has been reported
        featureSkus?.forEach { feature ->
            if (feature.value?.general?.contains(purchase.sku) == true) {
                PreferencesManager.setFeatureSubscription(
                        applicationContext, feature.key, true)
                if (!hadAccess) {
                    for (tracker in trackers) {
                        tracker.onSubscribe(feature.key, applicationContext, purchase.sku, purchase.orderId, getSkuDetails(purchase.sku))
                    }
                }
                // After the first match, later matching features only store their preference. For
                // example, a SKU in both the general access list and a feature produces only the
                // access onSubscribe call.
                hadAccess = true
            } else if (feature.value?.retarget?.contains(purchase.sku) == true) {
                PreferencesManager.setReTargetFeatureSubscription(
                        applicationContext, feature.key, true)
                if (!hadAccess) {
                    for (tracker in trackers) {
                        tracker.onSubscribe(feature.key, applicationContext, purchase.sku, purchase.orderId, getSkuDetails(purchase.sku))
                    }
                }
                hadAccess = true
            }
        }

        // The subscribe event uses the guid of the base user data, with no feature, and is skipped
        // when no user data is stored.
        if (hadAccess) {
            subscriptionStore.getUserData()?.guid?.also {
                Gup.postSubscribeEvent(it)
            }
        }
    }

    // A SKU belongs to the first feature whose name, with or without underscores, it contains
    private fun identifyFeature(sku: String) = featureSkus?.keys?.firstOrNull() {
        // For key "ad_free", both "x.ad_free.m" and "x.adfree.m" match; when several keys match,
        // the map's iteration order picks the winner.
        sku.contains(it) || sku.contains(it.replace("_",""))
    }

    /**
     * Starts at the number of pending requests and fires onComplete only when the count reaches
     * exactly zero; decrements past zero go negative and fire nothing.
     */
    private class CountDown(var count: Int, val onComplete: () -> Unit) {
        fun decrement() {
            count--
            if (count == 0) {
                onComplete()
            }
        }
    }

    interface LoginRequestListener {
        fun onLoginRequested()
    }

    /**
     * Called just before Gup.launchLogin in every branch of launchLoginFlow.
     */
    interface LoginStatusCheckListener {
        fun onComplete()
    }

    /**
     * onInitializationFailed comes from both billing failure callbacks; onPurchasesInitialized
     * gets the purchase list before inactive purchases are revalidated.
     */
    interface PurchaseInitializationListener {
        fun onInitializationFailed()
        fun onPurchasesInitialized(purchases: List<Purchase>)
    }

    /**
     * Receives the validity answer once per registration, either right away or when the pending
     * validation of a matching SKU ends.
     */
    interface PurchaseValidationListener {
        fun onPurchaseValid(isValid: Boolean)
    }

    /**
     * Keyed by SKU. An entry exists from onPurchaseValidating until notifyValidationListeners
     * removes it, and hasNativeSubscriptionAccess searches these keys for a purchase in progress.
     */
    val validationListeners2: MutableMap<String, MutableList<PurchaseValidationListener>> =
        mutableMapOf()


    companion object {
        // Cache filled by getSubscriptionDetails, keyed by SKU.
        @JvmStatic
        val subscriptionDetails : MutableMap<String, SubscriptionDetails> = mutableMapOf()

        // Replaced by initialize, which disposes the previous instance first; null means
        // subscriptions are disabled or not yet set up.
        private var INSTANCE: SubscriptionManager? = null

        // One-shot flag set by onInitialization and cleared by reinitialize.
        private var initialized = false

        // Milliseconds in one minute, 60,000; onPurchaseAdded's age limit.
        const val ONE_MIN = 1000 * 60
        const val AD_FREE = "ad_free"
        const val PUZZLE = "puzzle"

        // Only the first call after a reset posts true; postValue hands the value to the main
        // thread, so observers may see it after this returns.
        internal fun onInitialization() {
            if (!initialized) {
                initialized = true
                initializationLiveData.postValue(true)
            }
        }


        @JvmStatic
        var initializationLiveData: MutableLiveData<Boolean> = MutableLiveData()

        // When true, hasFeatureAccess answers true for AD_FREE before any subscription check.
        var isAdFreedomEnabled = false

        @JvmStatic
        fun isInitialized(): Boolean  {
            return initialized
        }

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun disableStatusChangedSignInPrompt() {
            INSTANCE?.subscriptionStore?.disableStatusChangedSignInPrompt()
        }

        // The retarget SKU is offered only when isEligibleForRetarget holds; otherwise the first
        // general SKU of the feature, or of base access when featureName is null.
        @JvmStatic
        @JvmOverloads
        fun getCurrentSku(context: Context?, featureName: String? = null): String? {
            return if (isEligibleForRetarget(context, featureName)) {
                getRetargetSku(featureName)
            } else {
                getGeneralSku(featureName)
            }

        }

        @JvmStatic
        @JvmOverloads
        fun getGeneralSku(featureName: String? = null): String? {
            return if (featureName != null) {
                getInstance()?.featureSkus?.get(featureName)?.general?.firstOrNull()
            } else {
                getInstance()?.accessSkus?.general?.firstOrNull()
            }
        }

        @JvmStatic
        @JvmOverloads
        fun getRetargetSku(featureName: String? = null): String? {
            return if (featureName != null) {
                getInstance()?.featureSkus?.get(featureName)?.retarget?.firstOrNull()
            } else {
                getInstance()?.accessSkus?.retarget?.firstOrNull()
            }
        }

        // These getters return SubscriptionStore's static LiveData objects, which can be observed
        // even before an instance exists.
        @JvmStatic
        fun getHasGupAccessLiveData(): LiveData<Boolean> {
            return SubscriptionStore.gupAccessLiveData
        }

        @JvmStatic
        fun getHasGupUserLiveData(): LiveData<Boolean> {
            return SubscriptionStore.gupUserRetrievedLiveData
        }

        @JvmStatic
        fun getFeatureAccessLiveData(featureName: String): LiveData<Boolean>? {
            return SubscriptionStore.getSubscriptionLiveData(featureName)
        }

        @JvmStatic
        fun getHasAccessLiveData(): LiveData<Boolean> {
            return SubscriptionStore.hasAccessLiveData
        }

        @JvmStatic
        fun getHasSubscriptionAccessLiveData(): LiveData<Boolean> {
            return SubscriptionStore.hasSubscriptionAccessLiveData
        }

        @JvmStatic
        fun getIabFailureLiveData(): LiveData<Boolean> {
            return SubscriptionStore.iabFailureLiveData
        }

        @JvmStatic
        fun getUserCanceledLiveData(): ActionLiveData<Boolean> {
            return SubscriptionStore.userCanceledLiveData
        }

        @JvmStatic
        @JvmOverloads
        fun getSubscriptionStatus(featureName: String? = null): SubscriptionStatus? {
            return INSTANCE?.subscriptionStore?.getSubscriptionStatus(featureName)
        }

        @JvmStatic
        fun getLongLivedSessionKey(context: Context): String? {
            return SubscriptionStore.loadLongLivedSessionKey(context)
        }

        // Without an instance, the answer is null even if user data is stored. A uaid selects the
        // feature's stored user; one with no mapping reads the base user.
        @JvmStatic
        @JvmOverloads
        fun getGupUser(context: Context, uaid: String? = null): GupUser? {
            val featureName = uaid?.takeIf{getInstance() != null}?.run{getInstance()?.uaidFeature?.get(uaid)}
            return if(getInstance() != null) {
                SubscriptionStore.getUserData(context, featureName)
            } else null
        }

        // Falls back to "unauthenticated" when context is null or no user with a license type is
        // stored.
        @JvmStatic
        fun getCurrentUserLicenseType(context: Context?): String =
                context?.let{ getGupUser(it)?.userLicenseType } ?: "unauthenticated"

        @JvmStatic
        fun getCurrentUserPianoToken(context: Context?): String? =
                context?.let{ getGupUser(it)?.pianoToken }

        @JvmStatic
        fun getAnonymousId(context: Context): String {
            return SubscriptionStore.getAnonymousId(context)
        }

        @JvmStatic
        fun getLoggedInLiveData(): LiveData<Boolean> {
            return SubscriptionStore.loggedInLiveData
        }

        @JvmStatic
        fun getLoggedInOrFailOpenLiveData(): LiveData<Boolean> {
            return SubscriptionStore.loggedInOrFailOpenLiveData
        }

        // Answers true when no instance exists, so disabled access control leaves everything open.
        @JvmStatic
        fun hasAccess(context: Context): Boolean {
            return INSTANCE == null || SubscriptionStore.hasAnyAccess(context)
        }

        @JvmStatic
        fun hasFeatureAccess(context: Context?, featureName: String): Boolean {
            if(featureName == AD_FREE && isAdFreedomEnabled) {
                return true
            }
            return hasSubscriptionFeatureAccess(context, featureName)
        }

        @JvmStatic
        fun hasGupAccess(context: Context): Boolean {
            return SubscriptionStore.hasGupAccess(context)
        }

        // Same check as hasSubscriptionAccess below: requires an instance, then asks the store for
        // known access.
        @JvmStatic
        fun hasKnownAccess(context: Context): Boolean {
            return getInstance() != null && SubscriptionStore.hasKnownAccess(context)
        }


        @JvmStatic
        fun hasNativeSubscriptionAccess(context: Context): Boolean {
            return getInstance() != null && SubscriptionStore.hasSubscriptionAccess(context)
        }

        // Answers true at once when the store shows access for the uaid's feature, or base access
        // when uaid maps to nothing. Otherwise it looks for a SKU of the same feature still in
        // validation and waits on it. Without an instance or such a SKU, it answers false.
        @JvmStatic
        fun hasNativeSubscriptionAccess(context: Context, uaid: String? = null, validationListener: PurchaseValidationListener) {
            Log.d("SubscriptionManager", "hasNativeSubscriptionAccess")
            getInstance()?.run {
                val featureName = uaidFeature?.get(uaid)
                val hasAccess = featureName?.run {
                    SubscriptionStore.hasFeatureSubscriptionAccess(context,featureName)
                }
                if (hasAccess ?: SubscriptionStore.hasSubscriptionAccess(context)) {
                    Log.d("SubscriptionManager", "hasNativeSubscriptionAccess immediate true")
                    validationListener.onPurchaseValid(true)
                    return
                } else {
                    // Wait for a purchase of the same feature that is still being validated
                    validationListeners2.keys.find {key ->
                        identifyFeature(key) == featureName
                    }?.also{ sku: String ->
                        Log.d("SubscriptionManager", "hasNativeSubscriptionAccess add callback")
                        addValidationListener(sku, validationListener)
                        // Returns from the whole function, so the listener waits for the
                        // validation result instead of also receiving false below.
                        return
                    }
                }
            }
            Log.d("SubscriptionManager", "hasNativeSubscriptionAccess immediate false")
            validationListener.onPurchaseValid(false)
        }
        // These launch helpers do nothing without an instance; none passes a uaid, so the flows
        // run for base access.
        @JvmStatic
        @JvmOverloads
        fun launchLogin(context: Context, qsps: String? = null, listener: LoginStatusCheckListener? = null) {
            getInstance()?.launchLoginFlow(context, qsps, listener)
        }

        @JvmStatic
        @JvmOverloads
        fun launchCreateAccount(context: Context, qsps: String? = null) {
            getInstance()?.launchCreateAccountFlow(context, qsps)
        }

        @JvmStatic
        @JvmOverloads
        fun launchActivateAccess(context: Context, qsps: String? = null) {
            getInstance()?.launchActivateAccessFlow(context, qsps)
        }

        // Delegates to Gup whether or not an instance exists.
        @JvmStatic
        fun handleCustomTabsPath(path: String): Boolean {
            return Gup.handleCustomTabsPath(path)
        }

        @JvmStatic
        fun hasPurchase(sku: String): Boolean {
            return getInstance()?.subscriptionStore?.loadPurchase(sku) != null
        }

        // False without an instance; otherwise the store's feature subscription check.
        @JvmStatic
        fun hasKnownFeatureAccess(context: Context, featureName: String): Boolean {
            return getInstance()?.let {
                SubscriptionStore.hasFeatureSubscriptionAccess(context, featureName)
            } ?: false
        }

        @JvmStatic
        fun hasSubscriptionAccess(context: Context): Boolean {
            return getInstance() != null && SubscriptionStore.hasKnownAccess(context)
        }

        @JvmStatic
        fun hasSubscriptionFeatureAccess(context: Context?, featureName: String) : Boolean {
            return getInstance() != null && SubscriptionStore.hasAnyFeatureAccess(context, featureName)
        }

        // initialize passes a null access set when hostname or uaid is blank, so this is false in
        // that case too.
        @JvmStatic
        fun isAccessControlActive(): Boolean {
            return getInstance()?.accessSkus != null
        }

        // Eligible means subscribed locally before, without access now, with a retarget SKU
        // configured, and not already retarget-subscribed. Without an instance, hasAccess is true,
        // so base-access eligibility is false.
        @JvmStatic
        @JvmOverloads
        fun isEligibleForRetarget(context: Context?, featureName: String? = null): Boolean {
            return context != null &&
                    if (featureName == null) {
                        PreferencesManager.getLocalSubscription(context) && !hasAccess(
                            context
                        ) && isReTargetSkuAvailable() && !PreferencesManager.getReTargetLocalSubscription(context)
                    }
                    else {
                        PreferencesManager.getFeatureSubscription(context, featureName) && !hasFeatureAccess(
                            context,
                            featureName
                        ) && isReTargetSkuAvailable(featureName) && !PreferencesManager.getReTargetFeatureSubscription(context, featureName)
                    }
        }

        // True even when the feature's SubscriptionSet is null; isFeaturePurchaseable below also
        // requires a non-null set.
        @JvmStatic
        fun isFeatureActive(featureName: String): Boolean {
            return getInstance()?.featureSkus?.containsKey(featureName) ?: false
        }

        @JvmStatic
        fun isFeaturePurchaseable(featureName: String): Boolean {
            return isFeatureActive(featureName) && getInstance()?.featureSkus?.get(featureName) != null
        }

        @JvmStatic
        @JvmOverloads
        fun isReTargetSkuAvailable(featureName: String? = null): Boolean {
            return getRetargetSku(featureName) != null
        }

        @JvmStatic
        fun isRegistrationActive(): Boolean {
            return getInstance()?.registrationActive ?: false
        }

        // True when nobody is logged in, the store marks the user as known, and the status-changed
        // sign-in prompt has not been disabled.
        @JvmStatic
        fun knownUserLoggedOut(context: Context): Boolean {
            return !isLoggedIn(context) &&
                    getInstance()?.subscriptionStore?.getIsKnownUser() == true &&
                    getInstance()?.subscriptionStore?.showStatusChangedSignInPrompt() == true
        }

        @JvmStatic
        fun addTracker(tracker: SubscriptionTracker) {
            getInstance()?.trackers?.add(tracker)
        }

        @JvmStatic
        fun removeTracker(tracker: SubscriptionTracker) {
            getInstance()?.trackers?.remove(tracker)
        }

        fun getSkuDetails(sku: String?): SkuDetails? = sku?.let { getInstance()?.billingService?.getSkuDetails(it) }

        // A miss is not cached, so a SKU whose details billing has not yet loaded is looked up
        // again on the next call.
        fun getSubscriptionDetails(sku: String?): SubscriptionDetails? {
            if (sku == null) return null
            var details = subscriptionDetails[sku]
            if(details == null) {
                getSkuDetails(sku)?.run {
                    SubscriptionDetails(sku, this).also {
                        details = it
                        subscriptionDetails[sku] = it
                    }
                }
            }
            return details
        }

        // Invokes the callback when the stored purchase has purchaseState 1 and more time has
        // passed since purchaseTime than the intro period. With a 7-day intro, 604,800,000 ms, a
        // purchase 8 days old triggers it. Missing details or purchases do nothing.
        @JvmStatic
        fun validatePaidTrialSubscriptionEnd(sku: String, paidTrialSubmit: () -> Unit) {
            getInstance()?.subscriptionStore?.loadPurchase(sku)?.let {
                if (it.purchaseState == 1) {
                    val now = Calendar.getInstance().timeInMillis
                    val details = getSubscriptionDetails(sku)
                    if(details != null && now - it.purchaseTime > details.introPeriodInMillis) {
                        paidTrialSubmit.invoke()
                    }
                }
            }
        }

        @JvmStatic
        fun isFailOpen(): Boolean {
            return SubscriptionStore.isFailOpen()
        }

        @JvmStatic
        fun isKnownUser(): Boolean {
            return getInstance()?.subscriptionStore?.getIsKnownUser() ?: false
        }

        // Either a short or a long-lived session key counts, but only while an instance exists.
        @JvmStatic
        fun isLoggedIn(context: Context): Boolean {
            return getInstance() != null &&
                    (SubscriptionStore.loadSessionKey(context) != null || SubscriptionStore.loadLongLivedSessionKey(
                            context
                    ) != null)
        }

        @JvmStatic
        fun isLoggedInOrFailOpen(context: Context): Boolean {
            return isLoggedIn(context) || SubscriptionStore.getGupFailOpen()
        }

        @JvmStatic
        fun logout() {
            getInstance()?.logoutAsync()
        }

        // With a preview handler, the preview opens with entry point "retarget" when base retarget
        // applies; otherwise the default access SKU's purchase launches directly.
        @JvmStatic
        fun subscribe(activity: Activity, entryPoint: String) {
            getInstance()?.run {
                previewHandler?.also {
                    val mEntryPoint =
                            if (isEligibleForRetarget(activity)) "retarget" else entryPoint
                    it.showPreview(activity, entryPoint = mEntryPoint)
                } ?: run {
                    subscribeSingle(activity)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun subscribeSingle(
            activity: Activity,
            sku: String? = null
        ) {
            getInstance()?.launchSubscribeFlow(activity, sku)
        }

        fun saveAtyponid(value: String) {
            getInstance()?.subscriptionStore?.saveAtyponid(value)
        }

        @JvmStatic
        fun getAtyponid(context: Context): String? {
            return getInstance()?.subscriptionStore?.getAtyponid(context)
        }

        fun saveCamEid(value: String) {
            getInstance()?.subscriptionStore?.saveCamEid(value)
        }

        @JvmStatic
        fun getCamEid(context: Context): String? {
            return getInstance()?.subscriptionStore?.getCamEid(context)
        }

        // The order matters: the store is reset and false is posted before billing refreshes. The
        // refresh's callbacks then post true once, and Gup is set up again from the store's
        // current keys.
        @JvmStatic
        fun coldStart() {
            SubscriptionStore.coldStart()

            reinitialize()
            getInstance()?.billingService?.refreshPurchases()

            getInstance()?.initializeGup()
        }

        // Lets onInitialization post true again after the next billing result.
        private fun reinitialize() {
            initialized = false
            initializationLiveData.postValue(false)
        }

        // A stored license type other than NONE wins. Otherwise native subscription access yields
        // MOBILE_SUBSCRIBER and anything else NONE.
        @JvmStatic
        fun getLicenseType(context: Context): String {
            return getGupUser(context)?.userLicenseType?.takeIf{it != LicenseType.NONE.value}
                    ?: if(hasSubscriptionAccess(context)) LicenseType.MOBILE_SUBSCRIBER.value else LicenseType.NONE.value
        }

        @JvmStatic
        fun getLicenseDFP(context:Context):String {
            return LicenseType.getLicenseType(getLicenseType(context)).dfp
        }

        // The old instance is disposed even when enabled is false, which leaves INSTANCE null. A
        // null uaid leaves both URLs null, so Gup is not set up. Explicit access sets and feature
        // maps take precedence over the single-SKU arguments.
        @JvmStatic
        @JvmOverloads
        fun initialize(
            context: Context,
            isTest: Boolean,
            enabled: Boolean,
            hostname: String? = null,
            uaid: String? = null,
            uaidFeature: Map<String, String>? = null,
            customScheme: String?,
            singleAccessSku: String? = null,
            singleFeatureName: String?=null,
            singleFeatureSku: String? = null,
            accessSkus: SubscriptionSet? = null,
            featureSkus: Map<String, SubscriptionSet?>? = null,
            previewHandler: SubscriptionPreviewHandler? = null,
            tracker: SubscriptionTracker? = null,
            listener: PurchaseInitializationListener? = null,
            isAdFreedomEnabled: Boolean = false) {
            INSTANCE?.run {
                dispose()
                INSTANCE = null
            }
            this.isAdFreedomEnabled = isAdFreedomEnabled
            if (enabled) {
                // With isTest true, "-stage" is appended to the login and user host prefixes.
                val stage = if (isTest) "-stage" else ""
                val loginUrl = uaid?.let{"https://login$stage.$hostname/$uaid/"}
                val userUrl = uaid?.let{"https://user$stage.$hostname/"}
                val mAccessSkus =
                        accessSkus ?: singleAccessSku?.let { SubscriptionSet(listOf(it)) }
                // A blank hostname or uaid drops the access set, so only feature SKUs reach
                // billing and isAccessControlActive reports false.
                val mAccessSkuCascade =
                        if (hostname.isNullOrBlank() || uaid.isNullOrBlank()) {
                            null
                        } else {
                            mAccessSkus
                        }
                // A single feature pair is used only when both its name and its SKU are given.
                val mFeatureSkus =
                        featureSkus ?: if(singleFeatureSku != null && singleFeatureName != null) mapOf(Pair(singleFeatureName, SubscriptionSet(listOf(singleFeatureSku)))) else null
                INSTANCE =
                        SubscriptionManager(
                            context.applicationContext,
                            loginUrl,
                            userUrl,
                            uaid,
                            uaidFeature,
                            customScheme,
                            mAccessSkuCascade,
                            mFeatureSkus,
                            previewHandler,
                            tracker,
                            listener)
            } else {
                INSTANCE = null
            }
        }

        // Sets up the store's static preferences and needs no instance, so it can run before
        // initialize.
        @JvmStatic
        fun initializeSharedPreferences(context: Context) {
            SubscriptionStore.initSharedPreferences(context)
        }

        @JvmStatic
        fun setDeviceTargetingId(deviceTargetingId: String?) {
            Gup.setDeviceTargetingId(deviceTargetingId)
        }
    }
}
