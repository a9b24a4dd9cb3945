/*
 * Attaches the stored session id as the X-Cmt-Session-id header and reacts to session-invalid
 * server errors. intercept runs proceedWithRetry up to MAX_ATTEMPTS times, and each pass reads the
 * session from SessionRepository while blocking the calling thread. When a ServerError has
 * errorCode 10, a pass returns null to ask for another attempt if the session changed meanwhile;
 * otherwise it clears the stored session and rethrows.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionRepository
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthHeadersInterceptor(
    private val sessionProvider: Provider<SessionRepository>,
) : Interceptor {
    private fun requireToken(sessionManager: SessionRepository): SessionToken =
        runBlocking { sessionManager.loadSession() }
            ?: throw NotAuthenticatedError()

    private fun proceedWithRetry(chain: Interceptor.Chain, allowRetry: Boolean): Response? {
        val sessionManager = sessionProvider.get()
        val token = requireToken(sessionManager)
        val request = chain.request().newBuilder()
            .header("X-Cmt-Session-id", token.sessionId)
            .build()

        return try {
            chain.proceed(request)
        } catch (e: ServerError) {
            if (e.isSessionInvalid()) {
                // Re-reading the session here can itself throw NotAuthenticatedError if the
                // session has been removed, and that error then replaces the server error.
                if (allowRetry && token.sessionId != requireToken(sessionManager).sessionId) {
                    // Session was changed concurrently - retry
                    return null
                }
                runBlocking {
                    sessionManager.clearSession()
                }
            }
            throw e
        }
    }

    private fun ServerError.isSessionInvalid(): Boolean =
        details?.errorCode == 10

    override fun intercept(chain: Interceptor.Chain): Response {
        // With MAX_ATTEMPTS at 5, attempts 0 to 3 may retry, but attempt 4 gets allowRetry false,
        // so it returns a response or throws and the error call below is not reached.
        repeat(MAX_ATTEMPTS) { attempt ->
            val allowRetry = attempt < MAX_ATTEMPTS - 1
            val result = proceedWithRetry(chain, allowRetry)
            if (result != null) {
                return result
            }
        }
        error("Unexpected: last retry should succeed or throw")
    }

    private companion object {
        private const val MAX_ATTEMPTS = 5
    }
}
