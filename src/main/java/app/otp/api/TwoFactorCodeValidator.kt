/*
 * Forwards a verification code to the identity repository's two-factor validation, the same call
 * TwoFactorAuthenticationValidator makes, and returns its Completable.
 */
package app.otp.api

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class TwoFactorCodeValidator(private val identityRepository: IdentityRepository) {
    fun validate(verificationCode: String): Completable {
        return identityRepository.validateTwoFactorAuthentication(verificationCode)
    }
}
