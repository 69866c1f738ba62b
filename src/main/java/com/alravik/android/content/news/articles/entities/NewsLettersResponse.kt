package com.alravik.android.content.news.articles.entities

/**
 * The newsletter service's answer: {"response": {"lists": [{"listCode", "newsletterName",
 * "shortDescription"}]}}.
 */
class NewsLettersResponse(val response: NewsLetterLists)

class NewsLetterLists(val lists: List<NewsLetterList> = listOf())

class NewsLetterList(val listCode: String?, val newsletterName: String, val shortDescription: String?)
