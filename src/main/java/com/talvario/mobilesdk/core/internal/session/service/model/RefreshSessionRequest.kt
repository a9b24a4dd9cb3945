/*
 * Serializable request body that carries one auth code under the serial name auth_code.
 */
package com.talvario.mobilesdk.core.internal.session.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RefreshSessionRequest(
  @SerialName("auth_code") val authCode: String,
)
