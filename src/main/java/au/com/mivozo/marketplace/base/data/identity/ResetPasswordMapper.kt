package au.com.mivozo.marketplace.base.data.identity

import app.auth7.CachedResetPasswordUserData
import app.auth7.ResetPasswordTwoStepVerification
import au.com.mivozo.marketplace.base.data.identity.model.ResetPasswordTwoStepVerificationResponse
import au.com.mivozo.marketplace.common.data.identity.model.AuthenticationToken

/**
 * Maps a [ResetPasswordTwoStepVerificationResponse] to its corresponding domain model.
 *
 * @return The mapped [ResetPasswordTwoStepVerification] domain model.
 */
fun mapResetPasswordTwoStepVerificationResponseToDomain(
    twoStepVerificationResponse: ResetPasswordTwoStepVerificationResponse
) = ResetPasswordTwoStepVerification(
    // Drops the token type prefix in front of the access code
    token = twoStepVerificationResponse.accessCode.substring(7).trim().mapStringToAuthenticationToken(),
    deliveryMethod = twoStepVerificationResponse.deliveryMethod,
    value = twoStepVerificationResponse.value
)

/**
 * Maps cached reset password user data to its domain model, using empty strings for missing values.
 *
 * @return The mapped [CachedResetPasswordUserData] domain model.
 */
fun mapCachedResetPasswordUserDataToDomain(
    firstName: String?,
    lastName: String?,
    dateOfBirth: String?
) = CachedResetPasswordUserData(
    firstName ?: "",
    lastName ?: "",
    dateOfBirth ?: ""
)

/**
 * Extension function to map a token string to an [AuthenticationToken].
 *
 * @return An instance of [AuthenticationToken] with the provided details.
 */
private fun String.mapStringToAuthenticationToken() =
    AuthenticationToken(
        idToken = this,
        tokenType = TOKEN_TYPE_PREFIX.trim(),
        expiresIn = TOKEN_EXPIRY,
        accessToken = this,
        // A reset-password code comes with no refresh token.
        refreshToken = ""
    )

/**
 * Every reset-password token gets this fixed expiry, regardless of the response.
 */
private const val TOKEN_EXPIRY = 3599L

/**
 * Seven characters long, matching the substring(7) that strips this prefix from the access code;
 * the two must change together. Trimmed, it becomes the stored token type "Bearer".
 */
private const val TOKEN_TYPE_PREFIX = "Bearer "
