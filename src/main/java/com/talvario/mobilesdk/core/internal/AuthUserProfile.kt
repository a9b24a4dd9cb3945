package com.talvario.mobilesdk.core.internal

/**
 * The signed-in user's profile as the core SDK hands it out after a login: the SDK's
 * UserManagerOneCmt turns it into its CoreProfile. registrationDate is the date text as the server
 * sent it.
 */
data class AuthUserProfile(
    val accountId: String?,
    val email: String?,
    val firstName: String?,
    val registrationDate: String?,
    val shortUserId: Long,
    val tagUser: Boolean?,
)
