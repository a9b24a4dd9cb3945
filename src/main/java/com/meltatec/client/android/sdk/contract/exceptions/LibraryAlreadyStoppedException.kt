/*
 * Public exception carrying a nullable message and an optional wrapped cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

class LibraryAlreadyStoppedException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
