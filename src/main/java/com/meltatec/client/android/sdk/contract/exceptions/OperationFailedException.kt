/*
 * Public exception that can wrap an underlying failure as its cause.
 */
package com.meltatec.client.android.sdk.contract.exceptions

class OperationFailedException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
