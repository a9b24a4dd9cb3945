/*
 * Holds a numeric error code plus optional message and detail text.
 */
package com.talvario.mobilesdk.core.api.generic.error

public data class ErrorDetails(
    val errorCode: Int,
    val errorMessage: String?,
    val errorDetails: String?,
)
