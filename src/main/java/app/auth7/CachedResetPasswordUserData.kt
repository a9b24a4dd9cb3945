package app.auth7

/**
 * The reset-password details kept on the device, read back to check that a new password does not
 * contain the user's email or names. Missing values are empty strings.
 */
data class CachedResetPasswordUserData(
    val email: String,
    val firstName: String,
    val surname: String
)
