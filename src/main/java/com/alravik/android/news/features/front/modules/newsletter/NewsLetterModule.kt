/*
 * Renders a newsletter sign-up card and moves it through idle, loading, thank-you and error
 * states. bind fills the card from a NewsLetterConfig and installs every listener, so it must run
 * before the card reacts to input. A valid email on submit switches to loading and passes the
 * address to the view model, with this view as the callback. onResponse then shows the thank-you
 * state, and onError restores the form for a retry.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import com.alravik.android.common.ui.view.GlideImageView
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.R
import com.alravik.android.news.features.base.view.UnderlineTagTextView
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.utils.GeneralUtilities

class NewsLetterModule @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ContentRetrievalListener<NewsletterPublicationResponse> {

    val viewModel: NewsLetterViewModel

    val newsletterTitle: TextView
    val newsletterDescription: TextView
    val newsletterEmail: TextView
    val newsletterImage: GlideImageView
    val newsletterSubmit: Button
    val newsletterSeeAll: UnderlineTagTextView
    val newsletterSeeAllOnComplete: UnderlineTagTextView
    val newsletterLoading: ProgressBar
    val newsletterThankyouContainer: LinearLayout
    private val seeAllNewsletters = View.OnClickListener { view ->
        val appConfig = ApplicationConfiguration.getAppConfig(view.context)
        appConfig.targetingTemplates?.get("DOMAIN")?.let {
            val uri = Uri.parse("https://profile." + it.replace("www.", "") + "/newsletters/manage/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            view.context.startActivity(intent)
        }
    }

    init {
        // The layout is inflated into this view first, because every findViewById below resolves
        // against its children.
        View.inflate(this.context, R.layout.module_newsletter, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewModel = NewsLetterViewModel(this.context)
        newsletterTitle = findViewById(R.id.newsletter_title)
        newsletterDescription = findViewById(R.id.newsletter_description)
        newsletterEmail = findViewById(R.id.newsletter_email)
        newsletterImage = findViewById(R.id.newsletter_image)
        newsletterSubmit = findViewById(R.id.newsletter_submit)
        newsletterSeeAll = findViewById(R.id.newsletter_see_all)
        newsletterSeeAllOnComplete = findViewById(R.id.newsletter_see_all_on_complete)
        newsletterLoading = findViewById(R.id.newsletter_loading)
        newsletterThankyouContainer = findViewById(R.id.newsletter_thankyou_container)
    }

    fun bind(config: NewsLetterConfig) {
        viewModel.config = config
        newsletterTitle.text = highlightedTitle(config)
        newsletterDescription.text = config.description
        newsletterImage.setImageUrl(config.imageUrl)
        viewModel.email?.let { newsletterEmail.text = it }

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
        // config.color must be a form such as "#RRGGBB".
        DrawableCompat.setTint(
                DrawableCompat.wrap(newsletterSubmit.background),
                Color.parseColor(config.color)
        )

        newsletterSubmit.setOnClickListener {
            // Validity is checked only at click time. An invalid address just sets a field error
            // and sends nothing.
            if (GeneralUtilities.isValidEmail(newsletterEmail.text.toString())) {
                val email = newsletterEmail.text.toString()
                loading()
                viewModel.subscribe(email, context, this)
            } else {
                newsletterEmail.error = it.context.getString(R.string.invalid_email)
            }
        }
        newsletterEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Submit stays enabled only while the field has text.
                newsletterSubmit.isEnabled = newsletterEmail.text.toString().isNullOrEmpty().not()
            }
        })
        newsletterSeeAll.setOnClickListener(seeAllNewsletters)
        newsletterSeeAllOnComplete.setOnClickListener(seeAllNewsletters)
    }

    /**
     * Hides submit and see-all and locks the field, so the pending address cannot be edited or
     * sent again.
     */
    private fun loading() {
        newsletterLoading.visibility = View.VISIBLE
        newsletterSubmit.visibility = View.INVISIBLE
        newsletterSeeAll.visibility = View.INVISIBLE
        newsletterEmail.isEnabled = false
    }


    /**
     * newsletterSeeAll is left untouched here, so after loading it stays invisible.
     */
    fun complete() {
        newsletterTitle.visibility = View.INVISIBLE
        newsletterDescription.visibility = View.INVISIBLE
        newsletterImage.visibility = View.INVISIBLE
        newsletterLoading.visibility = View.INVISIBLE
        newsletterEmail.visibility = View.INVISIBLE
        newsletterSubmit.visibility = View.INVISIBLE
        newsletterThankyouContainer.visibility = View.VISIBLE
    }

    /**
     * Undoes loading so the user can retry with the same address. Unlike complete, the spinner is
     * set to GONE.
     */
    fun error() {
        newsletterLoading.visibility = View.GONE
        newsletterSubmit.visibility = View.VISIBLE
        newsletterSeeAll.visibility = View.VISIBLE
        newsletterEmail.isEnabled = true
        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show()
    }

    /**
     * Colours the newsletter name within the title. For title "Sign Up for the Daily newsletter"
     * and newsletter "Daily", index is 16 and end is 21, so characters 16–20 take the config
     * colour.
     */
    private fun highlightedTitle(config: NewsLetterConfig): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        val spannable = SpannableString(config.title)
        val index = config.title.indexOf(config.newsletter)
        val end = config.newsletter.length + index
        spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(config.color)),
                index,
                end,
                0
        )
        ssb.append(spannable)
        return ssb
    }

    override fun onResponse(data: NewsletterPublicationResponse) {
        complete()
        viewModel.saveStatus(context)
    }

    override fun onError(e: Exception) {
        error()
    }
}
