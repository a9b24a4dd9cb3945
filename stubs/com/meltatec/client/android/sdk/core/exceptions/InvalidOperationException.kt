// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException (not served by the registry).
package com.meltatec.client.android.sdk.core.exceptions

class InvalidOperationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
