package app.auth7

/**
 * The signed-in user's identity details, as cached after each user details request. Only the
 * user id and username are always present.
 */
data class UserInfo(
    val userId: String,
    val username: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val email: String?,
    val emailVerified: Boolean,
    val bankLinked: Boolean,
    val dateOfBirth: String?,
)
