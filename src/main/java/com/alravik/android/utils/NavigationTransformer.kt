/*
 * Builds a Navigation from each module's name, in list order; a missing or non-list modules value,
 * or any entry lacking a string name, throws InvalidEntityException.
 */
package com.alravik.android.utils

import com.alravik.android.content.Transformer
import com.alravik.android.content.nav.entities.Navigation
import com.alravik.android.exceptions.InvalidEntityException

/**
 * Reads a navigation config, {"modules": [{"name": ...}, ...]}.
 */
class NavigationTransformer : Transformer<Map<String?, Any?>, Navigation> {
    @Throws(InvalidEntityException::class)
    override fun transform(input: Map<String?, Any?>): Navigation {
        val modules = input["modules"] as? List<*> ?: throw InvalidEntityException("Navigation has no modules")
        // An empty modules list gives a Navigation with no names.
        return Navigation(modules.map { (it as? Map<*, *>)?.get("name") as? String ?: throw InvalidEntityException("Module without a name") })
    }
}
