package com.talvario.mobilesdk.core.internal

/**
 * The stored session as the core sees it: a valid session or none.
 */
sealed interface SessionState

/**
 * A stored session. The refresh token is kept out of this state.
 */
data class ValidSession(
    val sessionId: String,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>,
) : SessionState

/**
 * No session is stored: the user is logged out.
 */
data object NoSessionState : SessionState
