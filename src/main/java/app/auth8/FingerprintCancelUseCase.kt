/*
 * Asks the fingerprint authenticator to cancel authentication; no other state is touched.
 */
package app.auth8

import app.account.repository.FingerprintAuthenticator

class FingerprintCancelUseCase(private val fingerprintRepository: FingerprintAuthenticator) {
    fun cancel() {
        fingerprintRepository.cancelAuthentication()
    }
}
