package app.auth7

/**
 * The details kept while a password is reset, read back to keep them out of the new password.
 * Missing values are empty strings.
 */
data class CachedResetPasswordUserData(
    val email: String,
    val firstName: String,
    val surname: String,
)
