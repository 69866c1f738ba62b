package com.alravik.android.news.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The article-plus block of the app config; nothing in this build reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ArticlePlusConfig
