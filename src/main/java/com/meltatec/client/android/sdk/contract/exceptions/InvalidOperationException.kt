/*
 * Module-internal exception; the cause parameter defaults to null when omitted.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class InvalidOperationException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
