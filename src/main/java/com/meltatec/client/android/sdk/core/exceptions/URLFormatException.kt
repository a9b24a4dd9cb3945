package com.meltatec.client.android.sdk.core.exceptions

/**
 * Thrown in case of invalid URL format.
 */
class URLFormatException(message: String, cause: Throwable? = null) : Exception(message, cause)
