package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The stored session token, kept in the session_token table through [SessionTokenDao] (built by
 * DataSourceFactory; SessionManagerImpl serializes the calls). refresh empties the table, which
 * is how a session is cleared.
 */
internal class SessionTokenRepositoryImpl(
    private val dispatchers: DispatcherProvider,
    private val dao: SessionTokenDao,
) : SyncStateRepository {

    override fun getStates(): Flow<SessionToken?> = dao.getSession().map { it.toSessionToken() }

    override suspend fun fetchState(): SessionToken? = withContext(dispatchers.ioDispatcher()) {
        dao.getSession().first().toSessionToken()
    }

    override suspend fun updateState(sessionToken: SessionToken) = withContext(dispatchers.ioDispatcher()) {
        dao.insertSession(sessionToken.toEntity())
    }

    override suspend fun refresh() = withContext(dispatchers.ioDispatcher()) {
        dao.clearSession()
    }
}
