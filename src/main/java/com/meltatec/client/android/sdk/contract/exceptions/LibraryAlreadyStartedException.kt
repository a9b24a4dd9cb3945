/*
 * Module-internal exception; callers may pass a cause or leave it null.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class LibraryAlreadyStartedException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
