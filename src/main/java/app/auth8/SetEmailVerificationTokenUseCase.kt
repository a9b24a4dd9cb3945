/*
 * Hands an email verification token, which may be null, to the identity repository.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class SetEmailVerificationTokenUseCase(
    private val identityRepository: IdentityRepository
) {
    fun setEmailVerificationToken(token: String?) {
        identityRepository.setEmailVerificationToken(token)
    }

}
