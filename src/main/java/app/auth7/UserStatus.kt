package app.auth7

/**
 * The cached account state of the signed-in user: whether their email is verified and whether
 * their login is linked to a bank account.
 */
data class UserStatus(
    val emailVerified: Boolean,
    val bankLinked: Boolean
)
