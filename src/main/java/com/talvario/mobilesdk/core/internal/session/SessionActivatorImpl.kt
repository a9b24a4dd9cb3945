package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.EventRecorder
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.SessionToken
import kotlinx.coroutines.flow.first

/**
 * Saves a [SessionToken] built from the given session data and suspends until the
 * [AuthenticationManager] reports a logged-in state.
 */
internal class SessionActivatorImpl(
    private val sessionManager: SessionRepository,
    private val authenticationManager: AuthenticationManager,
) : EventRecorder {

    /**
     * Suspends until a LoggedIn state is emitted. It waits indefinitely if none arrives, and
     * throws NoSuchElementException if the state flow completes first.
     */
    override suspend fun activateSession(
        sessionId: String,
        userId: String,
        shortUserId: Long,
        appData: Map<String, Any?>?,
    ) {
        // The session is saved before waiting; the refresh token is always stored as null here.
        sessionManager.saveSession(
            SessionToken(
                sessionId = sessionId,
                refreshToken = null,
                userId = userId,
                shortUserId = shortUserId,
                extraFields = appData.orEmpty(),
            ),
        )

        // wait until authenticated
        authenticationManager.state.first { it is AuthenticationState.LoggedIn }
    }
}
