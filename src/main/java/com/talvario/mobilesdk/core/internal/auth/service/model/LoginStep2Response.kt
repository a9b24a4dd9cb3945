package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The session the server opens after a right PIN, with the signed-in user's profile.
 */
@Serializable
data class LoginStep2Response(
    @SerialName("session_id") val sessionId: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("user_id") val userId: String,
    @SerialName("short_user_id") val shortUserId: Long,
    @SerialName("profile") val profile: LoginProfile,
)

/**
 * The user's profile as the sign-in answer carries it.
 */
@Serializable
data class LoginProfile(
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("registration_date") val registrationDate: String? = null,
    @SerialName("short_user_id") val shortUserId: Long,
    @SerialName("tag_user") val tagUser: Boolean? = null,
)
