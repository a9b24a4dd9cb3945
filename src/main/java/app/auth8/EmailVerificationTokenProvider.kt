/*
 * Returns the email verification token held by the identity repository, which may be null.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class EmailVerificationTokenProvider(
    private val identityRepository: IdentityRepository
) {
    fun getEmailVerificationToken(): String? = identityRepository.emailVerificationToken
}
