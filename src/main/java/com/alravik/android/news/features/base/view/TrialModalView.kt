/*
 * Shows a full-screen modal offering a free trial and consumes every touch that reaches it. The
 * constructor inflates the layout, binds the child views and reads two flags once: whether the
 * user is eligible for retargeting, and whether this build is local (the isUsat resource is
 * false). Callers then fill the text with one of the two updateText overloads and may register a
 * listener with setListener. The positive button logs analytics, calls the listener and fades the
 * modal out, while the negative button only logs and fades out. Once the fade-out animation ends,
 * the view removes itself from its parent.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.Html
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.subscriptions.SubscriptionManager

class TrialModalView(
    context: Context
) :
    FrameLayout(context) {

    /**
     * True when the isUsat boolean resource is false; every modal-action analytics event carries
     * it.
     */
    private val isLocal: Boolean
    private lateinit var header: TextView
    private lateinit var description: TextView
    private lateinit var negativeButton: Button
    private lateinit var buttonSubText: TextView
    lateinit var positiveButton: Button
    private var modalClickListener: FreeTrialClickListener? = null

    /**
     * Read only at construction, so later eligibility changes do not affect the copy or analytics
     * of an existing modal.
     */
    private var isReTargetEligible = false

    init {
        isLocal = !context.resources.getBoolean(R.bool.isUsat)
        // Must run before the findViewById calls below, since they look up children of this
        // inflated layout.
        View.inflate(context, R.layout.trial_modal_view, this)

        isReTargetEligible = SubscriptionManager.isEligibleForRetarget(context)

        header = findViewById(R.id.header)
        description = findViewById(R.id.description)
        positiveButton = findViewById(R.id.positive_button)
        negativeButton = findViewById(R.id.negative_button)
        buttonSubText = findViewById(R.id.button_sub_text)

        positiveButton.setOnClickListener {

            AnalyticsUtility.trackFreeTrialModalAction(
                context,
                ANALYTICS_FREE_TRIAL_STATUS,
                isReTargetEligible,
                isLocal
            )
            AnalyticsUtility.gaPromotionClick(
                context,
                SubscriptionManager.getCurrentSku(context),
                "adfree",
                AnalyticsUtility.FROM_FREE_TRIAL_MODAL
            )
            if (modalClickListener != null) {
                modalClickListener?.onStartFreeTrialButtonClick()
            }
            // The view stays attached and visible until the fade-out animation finishes.
            closeCurrentView()
        }

        negativeButton.setOnClickListener {
            AnalyticsUtility.trackFreeTrialModalAction(context, ANALYTICS_NOT_NOW_STATUS, isReTargetEligible, isLocal)
            closeCurrentView()
        }

        // Returning true consumes every touch on this view, so taps on the modal do not reach
        // views beneath it.
        setConsumeAllTouchEvents()
    }

    interface FreeTrialClickListener {
        fun onStartFreeTrialButtonClick()
    }

    /**
     * Retarget eligibility picks the title, description and positive label; the negative label and
     * sub text use the same value for both audiences. Each field is checked after assignment, so
     * an empty config value, or HTML that renders to empty text, falls back to the bundled string
     * resource.
     */
    fun updateText(trialModalConfig: FireflyConfig) {
        this.header.text = (if (isReTargetEligible)
            trialModalConfig.reTargetModalTitle
        else trialModalConfig.modalTitle)
        this.description.text = (Html.fromHtml(
            if (isReTargetEligible)
                trialModalConfig.reTargetModalDescription
            else trialModalConfig.modalDescription, HtmlCompat.FROM_HTML_MODE_COMPACT
        ))
        this.positiveButton.text = (if (isReTargetEligible)
            trialModalConfig.reTargetModalPositiveButton
        else trialModalConfig.modalPositiveButton)
        this.negativeButton.text = (trialModalConfig.modalNegativeButton)
        this.buttonSubText.text = (trialModalConfig.modalButtonSubText)

        if (header.text.isEmpty()) {
            header.text = (resources.getString(R.string.trial_modal_title))
        }
        if (description.text.isEmpty()) {
            description.text = (resources.getString(R.string.trial_modal_message))
        }
        if (positiveButton.text.isEmpty()) {
            positiveButton.text = (resources.getString(R.string.trial_modal_positive_button))
        }
        if (negativeButton.text.isEmpty()) {
            negativeButton.text = (resources.getString(R.string.trial_modal_negative_button))
        }
        if (buttonSubText.text.isEmpty()) {
            buttonSubText.text = (resources.getString(R.string.trial_modal_subtext))
        }
    }

    /**
     * Reads expression "retarget" or "default" from module "session-modal". If either is missing,
     * nothing is assigned, and the empty-checks below test whatever text the views already hold.
     * The sub text is never set here.
     */
    fun updateText(atomsConfig: AtomsConfiguration) {
        val expressionKey = if (isReTargetEligible) "retarget" else "default"
        val expression = atomsConfig.modules.get("session-modal")?.expressions?.get(expressionKey)
        expression?.let {
            header.text = it.header
            description.text = (Html.fromHtml(it.body, HtmlCompat.FROM_HTML_MODE_COMPACT))
            positiveButton.text = (it.positiveButton)
            negativeButton.text = (it.negativeButton)
        }

        if (header.text.isEmpty()) {
            header.text = (resources.getString(R.string.trial_modal_title))
        }
        if (description.text.isEmpty()) {
            description.text = (resources.getString(R.string.trial_modal_message))
        }
        if (positiveButton.text.isEmpty()) {
            positiveButton.text = (resources.getString(R.string.trial_modal_positive_button))
        }
        if (negativeButton.text.isEmpty()) {
            negativeButton.text = (resources.getString(R.string.trial_modal_negative_button))
        }
    }

    fun setListener(modalClickListener: FreeTrialClickListener) {
        this.modalClickListener = modalClickListener
    }

    /**
     * The listener ignores its arguments and returns true for every event.
     */
    private fun setConsumeAllTouchEvents() = setOnTouchListener { v, event -> true }

    private fun closeCurrentView() {
        val viewAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out)
        viewAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The cast assumes the parent is a ViewGroup; a null parent skips removal.
                if (parent != null) {
                    (parent as ViewGroup).removeView(this@TrialModalView)
                }
            }
        })
        startAnimation(viewAnimation)
    }

    /**
     * Status strings passed to trackFreeTrialModalAction; the click handlers send the free-trial
     * and not-now values.
     */
    companion object {
        const val ANALYTICS_SERVED_STATUS = "served"
        const val ANALYTICS_FREE_TRIAL_STATUS = "startfreetrial"
        const val ANALYTICS_NOT_NOW_STATUS = "notnow"
    }


}
