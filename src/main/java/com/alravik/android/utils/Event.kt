package com.alravik.android.utils

/**
 * A value handed on once: contentIfNotHandled gives it the first time only.
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    val contentIfNotHandled: T?
        get() = if (handled) null else content.also { handled = true }
}
