/*
 * Passes a forgot-password verification code to the identity repository and returns the
 * repository's Completable unchanged.
 */
package app.otp.api

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class ForgotPasswordCodeValidator(private val identityRepository: IdentityRepository) {
    fun validate(verificationCode: String): Completable {
        return identityRepository.validateForgotPasswordCode(verificationCode)
    }
}
