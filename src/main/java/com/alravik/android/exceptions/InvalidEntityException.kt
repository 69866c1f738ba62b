package com.alravik.android.exceptions

/**
 * Thrown when data can't be made into the entity it should describe.
 */
class InvalidEntityException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
