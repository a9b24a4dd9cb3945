/*
 * Maps core SDK errors onto the older AppServerResponseException and NetworkException types. Auth
 * errors become fixed 400 responses carrying a matching AppServerErrorCode with its name as
 * message. Server errors keep their HTTP code and, when present, their details. Any other
 * throwable is returned unchanged.
 */
package com.talvario.sdk.util

import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException

import java.net.HttpURLConnection

class OneCmtErrorConverterImpl : OneCmtErrorConverter {

    /**
     * Copies the server's code string, message and details; fromKey resolves the string to an
     * AppServerErrorCode, and the third constructor argument stays null.
     */
    private fun ErrorDetails.toAppServerResponseException(httpErrorCode: Int): AppServerResponseException = AppServerResponseException(
        httpErrorCode,
        AppServerErrorCode.fromKey(this.errorCode),
        null,
        this.errorMessage,
        this.errorDetails
    )

    /**
     * The ServerError branch calls the private overload below, not itself, because the smart cast
     * selects the more specific parameter type.
     */
    override fun toBackwardsCompatibleException(throwable: Throwable): Throwable =
        when (throwable) {
            is NotAuthenticatedError -> {
                createBackwardsCompatibleException(AppServerErrorCode.NOT_AUTHORIZED, "NOT_AUTHORIZED")
            }
            is InvalidUserIdentifierError -> {
                createBackwardsCompatibleException(AppServerErrorCode.BAD_REQUEST, "BAD_REQUEST")
            }
            is AccountNotFoundError -> {
                createBackwardsCompatibleException(AppServerErrorCode.ACCOUNT_NOT_FOUND, "ACCOUNT_NOT_FOUND")
            }
            is ExpiredPinError -> {
                createBackwardsCompatibleException(AppServerErrorCode.AUTH_CODE_EXPIRED, "AUTH_CODE_EXPIRED")
            }
            is InvalidPinError -> {
                createBackwardsCompatibleException(AppServerErrorCode.WRONG_AUTH_CODE, "WRONG_AUTH_CODE")
            }
            is ServerError -> toBackwardsCompatibleException(throwable)
            else -> throwable
        }

    private fun toBackwardsCompatibleException(e: ServerError): NetworkException {
        // Without details only the status survives, e.g. a ServerError with code 503 and no
        // details becomes NetworkException(503).
        val details = e.details ?: return NetworkException(e.httpErrorCode)
        return details.toAppServerResponseException(e.httpErrorCode)
    }

    /**
     * Always HTTP 400 whichever auth error triggered it, with no details attached.
     */
    private fun createBackwardsCompatibleException(code: AppServerErrorCode, errorMsg: String) = AppServerResponseException(
        HttpURLConnection.HTTP_BAD_REQUEST,
        code,
        null,
        errorMsg,
        null
    )
}
