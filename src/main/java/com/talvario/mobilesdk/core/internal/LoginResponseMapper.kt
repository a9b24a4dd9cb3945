package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginProfile
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response

/**
 * The session to save after a sign-in. The sign-in answer carries no extra fields.
 */
internal fun LoginStep2Response.toSessionToken(): SessionToken = SessionToken(
    sessionId = sessionId,
    refreshToken = refreshToken,
    userId = userId,
    shortUserId = shortUserId,
    extraFields = emptyMap(),
)

internal fun LoginProfile.toAuthUserProfile(): AuthUserProfile = AuthUserProfile(
    accountId = accountId,
    email = email,
    firstName = firstName,
    registrationDate = registrationDate,
    shortUserId = shortUserId,
    tagUser = tagUser,
)
