/*
 * Module-internal exception whose cause may be omitted, leaving it null.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class InvalidStateException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
