/*
 * Treats fingerprint as available only when it is supported and fingerprints are registered; the
 * && short-circuit skips the registration check when unsupported.
 */
package app.auth8

import app.account.repository.FingerprintAuthenticator

class IsFingerprintAvailableUseCase(private val fingerprintAuthenticationRepository: FingerprintAuthenticator) {

  fun isFingerprintAvailable(): Boolean = fingerprintAuthenticationRepository.isFingerprintSupported()
      && fingerprintAuthenticationRepository.hasRegisteredFingerprints()
}
