/*
 * Public exception with a nullable message and an optional cause parameter.
 */
package com.meltatec.client.android.sdk.contract.exceptions

class InvalidThreadException(message: String?, cause: Throwable? = null)
   : Exception(message, cause)
