package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Signs in with the PIN the server sent. Exactly one identifier is set; the others stay null.
 */
@Serializable
internal data class LoginStep2Request(
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("pin") val pin: String,
)
