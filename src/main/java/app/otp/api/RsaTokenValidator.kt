/*
 * Sends an RSA token to the identity repository for validation and returns the repository's
 * Completable untouched.
 */
package app.otp.api

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class RsaTokenValidator(private val identityRepository: IdentityRepository) {
    fun validate(rsaToken: String): Completable {
        return identityRepository.validateRsaTokenAuthentication(rsaToken)
    }
}
