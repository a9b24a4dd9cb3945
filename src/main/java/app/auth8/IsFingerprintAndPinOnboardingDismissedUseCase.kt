/*
 * Reads from the local user store whether the fingerprint-and-PIN onboarding was dismissed,
 * without any further logic.
 */
package app.auth8

import app.account.repository.UserLocalStore

class IsFingerprintAndPinOnboardingDismissedUseCase(private val userRepository: UserLocalStore) {

  fun isFingerprintAndPinOnboardingDismissed(): Boolean =
    userRepository.isFingerprintAndPinOnboardingDismissed()
}
