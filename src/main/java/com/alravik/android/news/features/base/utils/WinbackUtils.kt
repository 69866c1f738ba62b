/*
 * Decides whether to show a winback prompt for a lapsed or lapsing subscription, and builds that
 * prompt's two-button modal content. The gate methods combine the remote FireflyConfig flags with
 * the status and access answers from SubscriptionManager, which are read fresh on every call.
 * getWinbackViewModel picks one of four builders by status. Each builder uses non-empty config
 * strings and falls back to bundled string resources. launchSubscriptionFix handles the update
 * action, either by starting a new purchase or by opening the store's subscription management
 * page.
 */
package com.alravik.android.news.features.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.content.gup.impl.SubscriptionStatus
import com.alravik.android.news.R
import com.alravik.android.news.features.base.view.FrontTwoButtonModalView
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionManager
import kotlin.jvm.JvmStatic

class WinbackUtils {

    companion object {

        /**
         * Returns true only when winback prompts are enabled in config and the current status is
         * one of the prompt-worthy states below; a null status yields false.
         */
        @JvmStatic
        fun shouldShowWinbackPrompt(context: Context): Boolean {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            if (fireFlyConfig.winbackPromptsEnabled) {
                val subscriptionStatus = SubscriptionManager.getSubscriptionStatus()
                if (subscriptionStatus != null) {
                    // Because && binds tighter than ||, IN_GRACE_PERIOD and CANCELLED qualify on
                    // their own, EXPIRED also needs hasAccess to be false, and ON_HOLD also needs
                    // winbackOnHoldPromptEnabled; any other status falls through to false.
                    if (subscriptionStatus == SubscriptionStatus.IN_GRACE_PERIOD
                        || subscriptionStatus == SubscriptionStatus.CANCELLED
                        || subscriptionStatus == SubscriptionStatus.EXPIRED && !SubscriptionManager.hasAccess(context)
                        || subscriptionStatus == SubscriptionStatus.ON_HOLD && fireFlyConfig.winbackOnHoldPromptEnabled) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Covers only the EXPIRED-without-access branch of shouldShowWinbackPrompt, with the same
         * master config flag, so it is never true when prompts are disabled.
         */
        @JvmStatic
        fun isVoluntaryCancelWinbackState(context: Context): Boolean {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            return (fireFlyConfig.winbackPromptsEnabled && SubscriptionManager.getSubscriptionStatus() == SubscriptionStatus.EXPIRED
                    && !SubscriptionManager.hasAccess(context))
        }

        /**
         * Replaces the caller's analytics entry point in that state, e.g. "paywall" becomes
         * "winback" for an expired user without access and stays "paywall" otherwise.
         */
        @JvmStatic
        fun winbackAdjustedEntryPoint(context: Context, entryPoint: String): String {
            return if (isVoluntaryCancelWinbackState(context)) "winback" else entryPoint
        }

        /**
         * Does not check any config flag, so callers are expected to gate it with
         * shouldShowWinbackPrompt first; it returns null for a null status or any status without a
         * builder.
         */
        @JvmStatic
        fun getWinbackViewModel(context: Context): FrontTwoButtonModalView.ViewModel? {
            val subscriptionStatus = SubscriptionManager.getSubscriptionStatus()
            if (subscriptionStatus != null) {
                // ON_HOLD gets a model here even when winbackOnHoldPromptEnabled is off, because
                // that flag is only checked in shouldShowWinbackPrompt.
                when (subscriptionStatus) {
                    SubscriptionStatus.IN_GRACE_PERIOD -> return getGracePeriodViewModel(context)
                    SubscriptionStatus.ON_HOLD -> return getOnHoldViewModel(context)
                    SubscriptionStatus.CANCELLED -> return getCanceledViewModel(context)
                    SubscriptionStatus.EXPIRED -> return getExpiredViewModel(context)
                    else -> {}
                }
            }
            return null
        }

        /**
         * When newSubscription is true, it starts a fresh purchase tagged "winback"; otherwise it
         * sends the user to manage the existing subscription outside the app.
         */
        @JvmStatic
        fun launchSubscriptionFix(activity: Activity, newSubscription: Boolean) {
            if (newSubscription) {
                SubscriptionManager.subscribe(activity, "winback")
            } else {
                // Starts a plain ACTION_VIEW intent, so whichever app handles the store URL opens;
                // if none can, startActivity throws ActivityNotFoundException, which this method
                // does not catch.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                )
            }
        }

        /**
         * Each of the four texts uses the config value when it is non-empty and the string
         * resource when it is empty, so a blank remote value means the default text is shown.
         */
        @JvmStatic
        fun getExpiredViewModel(context: Context): FrontTwoButtonModalView.ViewModel {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            val title = if ((fireFlyConfig.winbackCancelationExpiredTitle.length == 0)) context.getString(
                R.string.winback_cancelation_expired_title
            ) else fireFlyConfig.winbackCancelationExpiredTitle
            val description = if ((fireFlyConfig.winbackCancelationExpiredDescription.length == 0)) context.getString(
                R.string.winback_cancelation_expired_description
            ) else fireFlyConfig.winbackCancelationExpiredDescription
            val updateText = if ((fireFlyConfig.winbackCancelationExpiredUpdateButtonText.length == 0)) context.getString(
                R.string.winback_cancelation_expired_update_button_text
            ) else fireFlyConfig.winbackCancelationExpiredUpdateButtonText
            val declineText = if ((fireFlyConfig.winbackCancelationExpiredDeclineButtonText.length == 0)) context.getString(
                R.string.winback_cancelation_expired_decline_button_text
            ) else fireFlyConfig.winbackCancelationExpiredDeclineButtonText
            // The three string tags after the texts are the same in all four builders; this is the
            // only builder that also passes false and true, and the others rely on the
            // constructor's remaining parameters.
            return FrontTwoButtonModalView.ViewModel(
                title,
                description,
                updateText,
                declineText,
                "winback",
                "module_updatepayment",
                "module_dismiss",
                false,
                true
            )
        }

        /**
         * Uses the same config-or-resource fallback as the expired builder, with its own
         * canceled-specific config fields and resources.
         */
        @JvmStatic
        fun getCanceledViewModel(context: Context): FrontTwoButtonModalView.ViewModel {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            val title = if ((fireFlyConfig.winbackCanceledTitle.length == 0)) context.getString(R.string.winback_canceled_title)
            else fireFlyConfig.winbackCanceledTitle
            val description = if ((fireFlyConfig.winbackCanceledDescription.length == 0)) context.getString(
                R.string.winback_canceled_description
            ) else fireFlyConfig.winbackCanceledDescription
            val updateText = if ((fireFlyConfig.winbackCanceledUpdateButtonText.length == 0)) context.getString(
                R.string.winback_cancel_update_button_text
            ) else fireFlyConfig.winbackCanceledUpdateButtonText
            val declineText = if ((fireFlyConfig.winbackCanceledDeclineButtonText.length == 0)) context.getString(
                R.string.winback_cancel_decline_button_text
            ) else fireFlyConfig.winbackCanceledDeclineButtonText
            // Passes a single trailing true after the shared tags, unlike the grace-period and
            // on-hold builders, which pass none.
            return FrontTwoButtonModalView.ViewModel(
                title,
                description,
                updateText,
                declineText,
                "winback",
                "module_updatepayment",
                "module_dismiss",
                true
            )
        }

        /**
         * Its button texts fall back to the generic winback_update and winback_decline resources,
         * the same ones the on-hold builder uses.
         */
        @JvmStatic
        fun getGracePeriodViewModel(context: Context): FrontTwoButtonModalView.ViewModel {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            val title = if ((fireFlyConfig.winbackGracePeriodTitle.length == 0)) context.getString(
                R.string.winback_grace_period_title
            ) else fireFlyConfig.winbackGracePeriodTitle
            val description = if ((fireFlyConfig.winbackGracePeriodDescription.length == 0)) context.getString(
                R.string.winback_grace_period_description
            ) else fireFlyConfig.winbackGracePeriodDescription
            val updateText = if ((fireFlyConfig.winbackGracePeriodUpdateButtonText.length == 0)) context.getString(
                R.string.winback_update_button_text
            ) else fireFlyConfig.winbackGracePeriodUpdateButtonText
            val declineText = if ((fireFlyConfig.winbackGracePeriodDeclineButtonText.length == 0)) context.getString(
                R.string.winback_decline_button_text
            ) else fireFlyConfig.winbackGracePeriodDeclineButtonText
            return FrontTwoButtonModalView.ViewModel(
                title,
                description,
                updateText,
                declineText,
                "winback",
                "module_updatepayment",
                "module_dismiss"
            )
        }

        /**
         * Falls back to the winback_expired title and description resources, not on-hold ones, so
         * changing those resources changes both this modal and any other screen that uses them.
         */
        @JvmStatic
        fun getOnHoldViewModel(context: Context): FrontTwoButtonModalView.ViewModel {
            val fireFlyConfig: FireflyConfig = ApplicationConfiguration.getAppConfig(context).fireFlyConfig
            val title = if ((fireFlyConfig.winbackOnHoldTitle.length == 0)) context.getString(R.string.winback_expired_title)
            else fireFlyConfig.winbackOnHoldTitle
            val description = if ((fireFlyConfig.winbackOnHoldDescription.length == 0)) context.getString(
                R.string.winback_expired_description
            ) else fireFlyConfig.winbackOnHoldDescription
            val updateText = if ((fireFlyConfig.winbackOnHoldUpdateButtonText.length == 0)) context.getString(
                R.string.winback_update_button_text
            ) else fireFlyConfig.winbackOnHoldUpdateButtonText
            val declineText = if ((fireFlyConfig.winbackOnHoldDeclineButtonText.length == 0)) context.getString(
                R.string.winback_decline_button_text
            ) else fireFlyConfig.winbackOnHoldDeclineButtonText
            return FrontTwoButtonModalView.ViewModel(
                title,
                description,
                updateText,
                declineText,
                "winback",
                "module_updatepayment",
                "module_dismiss"
            )
        }
    }
}
