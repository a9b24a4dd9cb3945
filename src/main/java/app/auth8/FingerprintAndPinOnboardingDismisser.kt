/*
 * Marks the fingerprint-and-PIN onboarding as dismissed in the local user store, returning that
 * call's result.
 */
package app.auth8

import app.account.repository.UserLocalStore

class FingerprintAndPinOnboardingDismisser(
    private val userRepository: UserLocalStore
) {
    fun setFingerprintAndPinOnboardingDismissed() =
        userRepository.setFingerprintAndPinOnboardingDismissed()
}
