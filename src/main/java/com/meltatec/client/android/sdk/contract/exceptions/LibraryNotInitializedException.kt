/*
 * Module-internal exception built from a nullable message and an optional cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class LibraryNotInitializedException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
