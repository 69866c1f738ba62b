/*
 * Holds the app-wide newsletter configs and chooses which ones a front shows.
 * loadNewsletterDetails fills the configs from fetched publication data and publishes them through
 * configsLiveData. insert filters that value by front, stored subscriptions and date window, and
 * returns null until a load has succeeded.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NewsLetterUseCase {

    val configsLiveData = MutableLiveData<List<NewsLetterConfig>>()

    fun insert(context: Context, front: String): List<NewsLetterConfig>? {

        val configs = configsLiveData.value ?: return null

        val newsletterSubscriptions = PreferencesManager.getNewsLetterSubscriptions(context)
        val listOfSubscriptions =
            newsletterSubscriptions.split(",").toList()
        val today = Calendar.getInstance().time

        return configs.filter { config ->
            config.matchingNewsLetter(
                front,
                listOfSubscriptions,
                today
            )
        }
    }

    // Shown on a matching front when enabled, not yet subscribed and within its start/end dates
    internal fun NewsLetterConfig.matchingNewsLetter(
        front: String,
        subscriptions: List<String>,
        today: Date
    ): Boolean {
        // Only the argument is lower-cased, so fronts must hold lower-case names. A start later on
        // the same calendar day still passes. end must be strictly after now.
        return this.fronts.contains(front.toLowerCase())
                && enabled
                && subscriptions.contains(prefKey()).not()
                && (start?.let { start ->
            isSameDate(start, today) || start.before(today)
        }
                ?: true)
                && (end?.let { end -> end.after(today) } ?: true)
    }

    private fun isSameDate(date: Date, today: Date): Boolean {
        val dateFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return dateFormatter.format(date) == dateFormatter.format(today)
    }

    fun loadNewsletterDetails(
        url: String,
        ctx: Context
    ) {
        // Runs on the main dispatcher, which allows the direct assignment to
        // configsLiveData.value. A failed load only prints the stack trace.
        MainScope().launch {
            val result = NewsContent.loadNewsLetters(ctx, url)
            result.exceptionOrNull()?.run { printStackTrace() }
            if (result.isSuccess) {
                val newsLettersResponse = result.getOrThrow()
                val listOfConfig = ApplicationConfiguration.getAppConfig(ctx).newsLetterConfigs
                // The app's config objects are changed in place. A config with no matching
                // listCode keeps its old texts.
                listOfConfig.forEach { config ->
                    newsLettersResponse.response.lists.firstOrNull { list -> list.listCode == config.listCode }
                        ?.run {
                            config.title = "Sign Up for the $newsletterName newsletter"
                            config.description = shortDescription
                            config.newsletter = newsletterName
                        }
                }
                configsLiveData.value = listOfConfig
            }
        }
    }
}
