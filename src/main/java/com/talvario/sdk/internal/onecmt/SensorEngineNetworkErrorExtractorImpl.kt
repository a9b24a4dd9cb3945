/*
 * Turns any throwable into a NetworkError, copying the HTTP code and message when it is a
 * ServerError.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import app.core.ErrorMapper
import app.core.NetworkError

/**
 * Maps an error to [NetworkError], taking the HTTP details of a [ServerError]
 */
internal class SensorEngineNetworkErrorExtractorImpl : ErrorMapper {

    override fun mapError(t: Throwable): NetworkError {
        return if (t is ServerError) {
            NetworkError(
                statusCode = t.httpErrorCode,
                responseText = t.httpErrorMessage,
            )
        } else {
            // Any other throwable gets status code 0 and no response text, so no HTTP detail is
            // carried over.
            NetworkError(
                statusCode = 0,
                responseText = null,
            )
        }
    }

}
