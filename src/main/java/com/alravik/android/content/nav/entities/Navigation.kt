package com.alravik.android.content.nav.entities

/**
 * The app's navigation: the names of its modules, in order.
 */
class Navigation(val allModulesNames: List<String>)
