/*
 * Module-internal exception taking a nullable message and a cause that defaults to null.
 */
package com.meltatec.client.android.sdk.contract.exceptions

internal class InvalidCustomerSessionIDException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
