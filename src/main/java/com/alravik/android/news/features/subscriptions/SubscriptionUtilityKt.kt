/*
 * Holds the ad-free feature key that both subscription files pass to the subscription manager.
 */
package com.alravik.android.news.features.subscriptions

const val AD_FREE = "ad_free"
