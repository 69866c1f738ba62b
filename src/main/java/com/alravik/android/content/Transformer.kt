package com.alravik.android.content

import com.alravik.android.exceptions.InvalidEntityException

/**
 * Turns an input, such as a parsed JSON map, into an entity; an input it can't use is rejected.
 */
interface Transformer<I, O> {
    @Throws(InvalidEntityException::class)
    fun transform(input: I): O
}
