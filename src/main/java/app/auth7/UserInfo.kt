package app.auth7

/**
 * The signed-in user as the identity provider reports them. Only the id and username are always
 * present; a missing verified or bank-linked flag reads as false.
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
    val dateOfBirth: String?
)
