/*
 * Funnels every read and write of the stored session token through one mutex so these calls run
 * one at a time, and exposes the token's changes as a session-state flow. Save, clear and refresh
 * run in NonCancellable, so a cancelled caller cannot leave an update half-done or the lock held.
 * The Mutex is not reentrant, so one locked method must never call another.
 */
package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.SessionRefreshApi
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.SessionState
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.toSessionState
import com.talvario.mobilesdk.core.internal.SyncStateRepository
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class SessionManagerImpl(
    private val dispatchers: DispatcherProvider,
    private val tokenRepository: SyncStateRepository,
    private val refreshSessionService: SessionRefreshApi
) : SessionRepository {

    // Serializes all access to the token repository.
    private val mutex: Mutex = Mutex()

    /**
     * Does not take the mutex. Equal consecutive states are dropped, and the mapping upstream runs
     * on the main dispatcher.
     */
    override fun getSessionStates(): Flow<SessionState> =
        tokenRepository.states
            .map { it.toSessionState() }
            .distinctUntilChanged()
            .flowOn(dispatchers.mainDispatcher())

    override suspend fun saveSession(token: SessionToken): Unit = withContext(NonCancellable) {
        mutex.lock()
        try {
            tokenRepository.updateState(token)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Not NonCancellable, so a caller cancelled while waiting for the lock never acquires it.
     */
    override suspend fun loadSession(): SessionToken? {
        mutex.lock()
        return try {
            tokenRepository.fetchState()
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun clearSession(): Unit = withContext(NonCancellable) {
        mutex.lock()
        try {
            tokenRepository.refresh()
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun refreshSessionId(sessionId: String): Unit = withContext(NonCancellable) {
        mutex.lock()
        try {
            // With no stored token this throws before any network call, and finally still releases
            // the lock.
            val session = tokenRepository.fetchState() ?: throw NotAuthenticatedError()
            // The remote call runs while the lock is held, so every other session call waits for
            // it to finish.
            val response = refreshSessionService.refreshSession(SessionIdRefreshRequest(sessionId))
            tokenRepository.updateState(session.copy(sessionId = response.sessionId))
        } finally {
            mutex.unlock()
        }
    }
}
