package app.auth7

/**
 * The cached verification state of the user: whether their email is verified and whether their
 * account is linked to the bank.
 */
data class UserStatus(
    val emailVerified: Boolean,
    val bankLinked: Boolean,
) {
    val isExistingBankCustomer: Boolean get() = bankLinked

    fun isVerified(): Boolean = emailVerified

    fun isEmailVerificationPending(): Boolean = !emailVerified

    fun isNotRegisteredForBanking(): Boolean = !bankLinked
}
