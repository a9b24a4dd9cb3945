package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks the server to send a sign-in PIN. Exactly one identifier is set; the others stay null.
 */
@Serializable
internal data class LoginStep1Request(
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
)
