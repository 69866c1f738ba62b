/*
 * Shows a subscription offer screen. PreviewHandler starts it with the feature name, entry point
 * and upsell flag as extras; onCreate reads them back, sets up the view model's offer before
 * binding it, and logs an impression. The view model's subscribe, sign-in and cancel events become
 * purchase, login and finish calls. The screen also finishes once the observed access LiveData
 * reports true.
 */
package com.alravik.android.news.features.subscription_selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.news.R
import com.alravik.android.news.databinding.SubscriptionSelectionViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.utils.toHtml
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.SubscriptionPreviewHandler

/**
 * Extra keys shared by PreviewHandler and onCreate; both sides must use the same key.
 */
private const val FEATURE_TAG = "FEATURE_TAG"
private const val UPSELL_TAG = "UPSELL_TAG"
private const val ENTRY_POINT = "ENTRY_POINT"

class ActivitySubscriptionSelection : AppCompatActivity() {
    private val viewModel: SubscriptionSelectionViewmodel by viewModels()
    private lateinit var binding: SubscriptionSelectionViewBinding

    object PreviewHandler : SubscriptionPreviewHandler {
        override fun showPreview(activity: Activity, featureName: String?, isUpsell: Boolean, entryPoint: String) {
            val intent = Intent(activity, ActivitySubscriptionSelection::class.java).apply {
                // The feature extra is put only when non-null, so onCreate then reads null.
                featureName?.let { putExtra(FEATURE_TAG, it) }
                putExtra(ENTRY_POINT, entryPoint)
                putExtra(UPSELL_TAG, isUpsell)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionSelectionViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup view
        val featureTag = intent.getStringExtra(FEATURE_TAG)
        val isUpsell = intent.getBooleanExtra(UPSELL_TAG, false)
        // A missing or blank entry point becomes unknown; only the value winback sets isWinback.
        val entryPoint = intent.getStringExtra(ENTRY_POINT)?.takeUnless { it.isBlank() } ?: "unknown"
        // Must run before offer is read below, since offer is lateinit in the view model.
        viewModel.setupOffer(applicationContext, entryPoint, featureTag)
        viewModel.isUpsell = isUpsell
        viewModel.isWinback = entryPoint == "winback"
        binding.viewModel = viewModel
        binding.subsSelectSignin.text = getString(R.string.subs_sign_in).toHtml()

        // Analytics
        val sku = if (isUpsell) {
          viewModel.offer.secondaryProduct?.subscriptionProductId
        } else {
          viewModel.offer.primaryProduct?.subscriptionProductId
        }
        AnalyticsUtility.gaSubscriptionImpression(applicationContext, sku, "subscribelink", ApplicationConfiguration.getAppConfig(applicationContext).publicationName)
        AnalyticsUtility.trackAdjustEvent(this@ActivitySubscriptionSelection, R.string.adjustPrepurchaseScreenView)

        // Setup actions
        viewModel.subscribeAction.observe(this) {
            // Acts only when contentIfNotHandled yields a product id.
            val productId = it.contentIfNotHandled
            if (productId != null) {
                AnalyticsUtility.gaSubscriptionClick(applicationContext, productId, "subscribelink", ApplicationConfiguration.getAppConfig(applicationContext).publicationName)
                SubscriptionManager.subscribeSingle(this@ActivitySubscriptionSelection, productId)
            }
        }
        viewModel.signInAction.observe(this) {
            if (it.contentIfNotHandled != null) {
                SubscriptionManager.launchLogin(this)
            }
        }
        viewModel.cancelAction.observe(this) {
            if (it.contentIfNotHandled != null) {
                finish()
            }
        }

        // Upsell screens close once ad_free access turns true, others once general access does; if
        // no ad_free LiveData is returned, nothing is observed here.
        if (isUpsell) {
          SubscriptionManager.getFeatureAccessLiveData("ad_free")?.observe(this) {
            if (it) {
              finish();
            }
          }
        } else {
          SubscriptionManager.getHasAccessLiveData().observe(this) {
            if (it) {
              finish();
            }
          }
        }
    }

    /**
     * onDestroy also calls onClose, so it may run twice after a back press; each call only sets
     * the roadblock name to an empty string.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.onClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onClose()
    }


}
