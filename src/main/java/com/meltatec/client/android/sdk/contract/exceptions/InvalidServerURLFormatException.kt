/*
 * Module-internal exception with a nullable message and an optional underlying cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class InvalidServerURLFormatException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
