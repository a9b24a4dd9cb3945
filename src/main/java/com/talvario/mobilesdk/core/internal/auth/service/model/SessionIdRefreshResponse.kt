/*
 * Holds the session_id string that kotlinx.serialization decodes; decoding throws if that required
 * key is missing.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdRefreshResponse(
    @SerialName("session_id") val sessionId: String,
)
