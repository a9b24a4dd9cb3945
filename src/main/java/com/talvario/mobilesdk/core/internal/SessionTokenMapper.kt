/*
 * Converts between the SessionToken model, its database entity and the public SessionState. Entity
 * mapping copies all five fields both ways and maps null to null. The state keeps no refresh
 * token, and a null token becomes NoSessionState.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

internal fun SessionToken.toEntity(): SessionTokenEntity = SessionTokenEntity(
    sessionId = sessionId,
    refreshToken = refreshToken,
    userId = userId,
    shortUserId = shortUserId,
    extraFields = extraFields,
)

internal fun SessionTokenEntity?.toSessionToken(): SessionToken? = this?.let {
    SessionToken(
        sessionId = it.sessionId,
        refreshToken = it.refreshToken,
        userId = it.userId,
        shortUserId = it.shortUserId,
        extraFields = it.extraFields,
    )
}

internal fun SessionToken?.toSessionState(): SessionState = this?.let {
    ValidSession(
        sessionId = it.sessionId,
        userId = it.userId,
        shortUserId = it.shortUserId,
        extraFields = it.extraFields,
    )
} ?: NoSessionState
