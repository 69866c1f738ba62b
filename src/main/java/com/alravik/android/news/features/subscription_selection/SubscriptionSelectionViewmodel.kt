/*
 * Holds the offer and screen flags for the subscription selection activity and turns button clicks
 * into one-shot Event values on LiveData that the activity observes.
 */
package com.alravik.android.news.features.subscription_selection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.utils.SubscriptionMessagingHelper
import com.alravik.android.utils.Event

class SubscriptionSelectionViewmodel(): ViewModel() {
  var isUpsell: Boolean = false
  var isWinback: Boolean = false
  var hasSecondary: Boolean = false
  /**
   * Set only by setupOffer; reading it earlier throws.
   */
  lateinit var offer: SubscriptionMessagingHelper.OfferModel

  /**
   * Private mutable sources behind the read-only getters below, so only this class posts events.
   */
  private val _subscribeAction = MutableLiveData<Event<String>>()
  private val _signInAction = MutableLiveData<Event<Boolean>>()
  private val _cancelAction = MutableLiveData<Event<Boolean>>()

  val subscribeAction: LiveData<Event<String>>
      get() = _subscribeAction
  val signInAction: LiveData<Event<Boolean>>
      get() = _signInAction
  val cancelAction: LiveData<Event<Boolean>>
      get() = _cancelAction

  fun setupOffer(context: Context, entryPoint: String, featureName: String?) {
    offer = SubscriptionMessagingHelper(context, AtomsConfiguration).getOffer(entryPoint, featureName)
    // hasSecondary is only ever set to true here, never reset.
    if (offer.secondaryProduct != null) hasSecondary = true
  }

  fun onSubscribeClick(sku: String?) {
    // A null SKU emits nothing.
    sku?.let { _subscribeAction.value = Event(it) }
  }

  fun onSignIn() {
    _signInAction.value = Event(true)
  }

  fun onCancel() {
    _cancelAction.value = Event(true)
  }

  fun onClose() {
    // Sets the roadblock name to an empty string.
    AnalyticsUtility.setRoadblockName("")
  }
}
