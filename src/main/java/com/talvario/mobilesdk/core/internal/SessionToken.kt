/*
 * Holds session data: ids, an optional refresh token, a numeric user id and extra fields.
 */
package com.talvario.mobilesdk.core.internal

data class SessionToken(
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>
)
