/*
 * Builds one front-page ad slot, creates its view lazily and caches it so the list can rebind it.
 * getView calls initAdView on first use. initAdView builds targeting parameters from the section
 * category and the user's subscription and preference data, starts a DfpAdRetriever and returns
 * that retriever's ad view. refresh throws away both the view and the retriever, so the next
 * getView starts a fresh request. The outcome of each request goes to paramountAdRequestListener,
 * keyed by adCount, and a 1x1 creative is resized to fill the screen width.
 */
package com.alravik.android.news.features.front.modules.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.alravik.android.ads.AdParams
import com.alravik.android.ads.AdUtility
import com.alravik.android.ads.DfpAdRetriever
import com.alravik.android.ads.getFrontPageType
import com.alravik.android.news.R
import com.alravik.android.news.features.base.front.FrontUtils
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListPresenter
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.base.view.Front
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import com.google.android.gms.ads.AdSize

open class FrontAdModule(
    val context: Context,
    val adCount: Int,
    val cst: String?,
    val ssts: String?,
    val sectionUrl: String? = null,
    private val logString: String = "front",
    moduleClickListener: NewsListFragment.NewsListClickListener? = null,
    var paramountAdRequestListener: AdUtility.ParamountAdRequestListener? = null,
    var adInteractionListener: AdUtility.AdInteractionListener? = null
) : Front.FrontModule(moduleClickListener) {

    /**
     * Null until the first getView and again after refresh, so stop, pause and resume do nothing
     * at those times.
     */
    private var adRetriever: DfpAdRetriever? = null
    private var view: View? = null
    private var isStale: Boolean = false
    private var adRequestListener: AdUtility.AdRequestListener? = null


    /**
     * Only the secondary constructor sets this, and it adds the big-story targeting in initAdView.
     */
    private var isBigStory: Boolean = false

    override fun update(context: Context?) {
        // Do nothing.
    }

    /**
     * isBigStory has no default, so a call only resolves to this overload when it passes that
     * flag.
     */
    constructor(
        context: Context,
        adCount: Int,
        cst: String?,
        ssts: String?,
        sectionUrl: String? = null,
        logString: String = "front",
        moduleClickListener: NewsListFragment.NewsListClickListener? = null,
        paramountAdRequestListener: AdUtility.ParamountAdRequestListener? = null,
        isBigStory: Boolean,
        adInteractionListener: AdUtility.AdInteractionListener? = null
    ) : this(
        context,
        adCount,
        cst,
        ssts,
        sectionUrl,
        logString,
        moduleClickListener,
        paramountAdRequestListener,
        adInteractionListener
    ) {
        this.isBigStory = isBigStory
    }

    /**
     * A cached view is detached from its old parent first, because a View may have only one parent
     * and re-adding it elsewhere would throw. The container argument is not used.
     */
    override fun getView(container: ViewGroup?): View {
        if (view == null) {
            view = initAdView()
        } else {
            (view?.parent as? ViewGroup)?.removeView(view)
        }

        return view!!
    }

    override fun getType(): Type {
        return Type.AD
    }

    /**
     * Detaches and forgets the view, then cancels the request, so the next getView issues a new
     * one.
     */
    fun refresh() {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null

        adRetriever?.cancelAdRequest()

        adRetriever = null
        isStale = true
    }

    /**
     * Unlike refresh, this keeps both the retriever and the cached view.
     */
    fun stop() {
        adRetriever?.cancelAdRequest()
    }

    fun pause() {
        adRetriever?.pause()
    }

    fun resume() {
        adRetriever?.resume()
    }

    private fun initAdView(): View {
        // The normalised category sets both the page type and the ssts value.
        val actualSsts = Utils.getCategory(ssts)
        val adParams = AdParams.MutableBuilder(context)
            .setPageType(actualSsts.getFrontPageType())
            .setContentUrl(sectionUrl)
            .setAdCount(adCount)
            .setCst(cst)
            .setSsts(actualSsts)
            .setHasEverLoggedIn(SubscriptionManager.isKnownUser())
            .setLastActiveTimestamp(PreferencesManager.getLastActivityTimestamp(context))
            .setTestUserTraitsPair(PreferencesManager.getTestUserTraitEnabled(context))
            .setSubscriberStatus(SubscriptionManager.getLicenseDFP(context))
            .setUserGuid(SubscriptionManager.getAnonymousId(context))
        if (isBigStory) {
            adParams.setFeatures("big-story")
            adParams.setCategoryValue("disasters")
        }

        val adParameters = adParams.build()
        // onAdRetrieved sorts each result into one of three outcomes: no view, a 1x1 creative or
        // any other size.
        adRequestListener = object : AdUtility.AdRequestListener {
            override fun onAdRetrieved(adPosition: String) {
                // If refresh has cleared the retriever, a late callback does nothing.
                adRetriever?.let {
                    val adView = adRetriever?.getAdView()
                    if (adView == null) {
                        paramountAdRequestListener?.onAdNotRetrieved(adCount)
                    } else if (adView.adSize.width == 1 && adView.adSize.height == 1) {
                        paramountAdRequestListener?.onParamountAdRetrieved(adCount)
                        val displayMetrics = context.resources.displayMetrics
                        val numCols = context.resources.getInteger(R.integer.numberOfFrontCols)
                        var adHeight: Int
                        // Height in pixels by column count. One column with a width of 1080 gives
                        // 1080*13/11 = 1276.36, so 1276. Two columns with a height of 1920 give
                        // 1920*9/21 = 822.86, so 822 - 1 = 821.
                        when (numCols) {
                            1 -> {
                                // Px represented as a float.
                                val adWidth = displayMetrics.widthPixels.toFloat()
                                adHeight = (adWidth * 13f / 11).toInt()
                            }
                            2 -> {
                                adHeight = (displayMetrics.heightPixels * 9f / 21).toInt() - 1
                            }
                            else -> {
                                adHeight = (displayMetrics.widthPixels * 9f / 21).toInt() - 1
                            }
                        }
                        // AdSize takes dp, so both sides are converted and then reduced by one.
                        adHeight = FrontUtils.pxToDp(context, adHeight) - 1
                        val adWidth =
                            FrontUtils.pxToDp(context, displayMetrics.widthPixels) - 1
                        adView.setAdSizes(AdSize(adWidth, adHeight))
                    } else {
                        paramountAdRequestListener?.onNonParamountAdRetrieved(adCount)
                    }
                }
            }

            override fun onAdNotRetrieved(adPosition: String) {
                paramountAdRequestListener?.onAdNotRetrieved(adCount)
            }
        }

        // If the caller supplies no listener, collapsing hides this module's view and its
        // paramount header.
        if (adInteractionListener == null) {
            adInteractionListener = object : AdUtility.AdInteractionListener {
                override fun collapseAd(adCount: Int) {
                    view?.visibility = View.GONE
                    view?.findViewById<ViewGroup>(R.id.paramount_header_layout)?.visibility = View.GONE
                }
            }
        }
        val adConfiguration = ApplicationConfiguration.getAdConfig(context.applicationContext)
        val newAdRetriever = DfpAdRetriever(
            context, adConfiguration, getAdPosition(adCount), cst,
            adParameters, adRequestListener, adInteractionListener, logString,
            ApplicationConfiguration.getAppConfig(context).criteoConfig
        )
        // The retriever is stored before getAd runs, so the callback's adRetriever lookup can find
        // it.
        isStale = false
        adRetriever = newAdRetriever

        return newAdRetriever.getAd()
    }

    class Constants {
        companion object {
            const val PARAMOUNT_AD_COUNT = 949470677
        }
    }

    fun setAdRequestListener(presenter: SectionNewsListPresenter) {
        // Throws ClassCastException if the presenter does not implement
        // ParamountAdRequestListener.
        this.paramountAdRequestListener = presenter as AdUtility.ParamountAdRequestListener
    }

    /**
     * PARAMOUNT_AD_COUNT maps to high_impact_bottom and 0 maps to the top slot. Every other value,
     * negatives included, maps to the bottom slot.
     */
    protected open fun getAdPosition(adCount: Int): String? {
        if (adCount == Constants.PARAMOUNT_AD_COUNT) {
            return "high_impact_bottom"
        }
        return if (adCount == 0)
            "section_front_top"
        else
            "section_front_bottom"
    }
}
