/*
 * Module-internal exception with a nullable message and an optional cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class InvalidCustomerIDException(message: String?, cause: Throwable? = null) : Exception(message, cause)
