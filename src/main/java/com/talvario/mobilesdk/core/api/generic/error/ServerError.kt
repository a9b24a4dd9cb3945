/*
 * IOException carrying a failed request's URL, HTTP status and message, raw body and optional
 * ErrorDetails.
 */
package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

public data class ServerError(
    val url: String,
    val httpErrorCode: Int,
    val httpErrorMessage: String,
    val responseBody: String,
    val details: ErrorDetails?,
) : IOException(httpErrorMessage)
