/*
 * Prompts for fingerprint only when it is supported and no fingerprint is registered yet, the
 * inverse of the registration check in the availability use case.
 */
package app.auth8

import app.account.repository.FingerprintAuthenticator

class ShouldPromptFingerprintUseCase(private val fingerprintAuthenticationRepository: FingerprintAuthenticator) {

  fun shouldPromptFingerprint(): Boolean =
    fingerprintAuthenticationRepository.isFingerprintSupported() &&
        !fingerprintAuthenticationRepository.hasRegisteredFingerprints()
}
