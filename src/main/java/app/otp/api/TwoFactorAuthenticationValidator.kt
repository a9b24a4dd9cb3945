/*
 * Forwards a verification code to the identity repository's two-factor check and returns its
 * Completable as is; TwoFactorCodeValidator makes the same call.
 */
package app.otp.api

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class TwoFactorAuthenticationValidator(private val identityRepository: IdentityRepository) {
    fun validate(verificationCode: String): Completable {
        return identityRepository.validateTwoFactorAuthentication(verificationCode)
    }
}
