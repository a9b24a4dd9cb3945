/*
 * Serializable response body that holds one session id, read from the serial name session_id.
 */
package com.talvario.mobilesdk.core.internal.session.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RefreshSessionResponse(
  @SerialName("session_id") val sessionId: String,
)
