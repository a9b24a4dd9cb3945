/*
 * Turns every unsuccessful HTTP response into a thrown ServerError and passes successful responses
 * through unchanged. The error body is read into a string once, parsed as JSON into
 * ServerErrorResponse and mapped to ErrorDetails. The string, the status code, the status message
 * and the URL are carried on the exception.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.AppLogger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerErrorInterceptor : Interceptor {
    private val json = Json {
        // ignoreUnknownKeys lets error bodies with extra fields still parse, and isLenient relaxes
        // the JSON quoting rules.
        ignoreUnknownKeys = true
        isLenient = true
    }

    private fun parseErrorDetails(responseBody: String): ErrorDetails? {
        return try {
            val parsedError = json.decodeFromString(ServerErrorResponse.serializer(), responseBody)
            ErrorResponseMapper.toErrorDetails(parsedError)
        } catch (e: SerializationException) {
            AppLogger.logError(TAG, "Failed to parse server error details", throwable = e)
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        if (response.isSuccessful) {
            return response
        } else {
            // Request up to MAX_BODY_BYTES of the error body and read the buffered bytes as UTF-8.
            val responseBody = response.body?.source()
                ?.let {
                    it.request(MAX_BODY_BYTES)
                    it.buffer.readUtf8()
                }
                ?: ""

            val errorDetails = parseErrorDetails(responseBody)
            val error = ServerError(
                url = originalRequest.url.toString(),
                httpErrorCode = response.code,
                httpErrorMessage = response.message,
                responseBody = responseBody,
                details = errorDetails
            )

            // The response never reaches the caller, so it is closed here to release its body and
            // connection before the error is thrown.
            response.close()
            throw error
        }
    }

    private companion object {
        private const val MAX_BODY_BYTES = 1024L * 1024L // 1 MiB cap for error bodies
        private const val TAG = "ServerErrorInterceptor"
    }
}
