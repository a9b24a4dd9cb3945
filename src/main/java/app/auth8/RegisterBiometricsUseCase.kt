/*
 * Registers biometrics with the account service. Only after that call completes does it add
 * fingerprint to the stored login preference, so a failed registration leaves the preference
 * untouched.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.preference.LoginPreference
import io.reactivex.rxjava3.core.Completable

class RegisterBiometricsUseCase(
    private val registrationRepository: UserAccountService,
    private val userRepository: UserLocalStore
) {
    /**
     * PIN becomes BOTH and PASSWORD becomes FINGERPRINT. Any other value, such as BOTH or
     * FINGERPRINT, stays as it is.
     */
    private fun updateLoginPreference() {
        when (userRepository.getUserLoginPreference()) {
            LoginPreference.PIN -> {
                userRepository.setUserLoginPreference(LoginPreference.BOTH)
            }
            LoginPreference.PASSWORD -> {
                userRepository.setUserLoginPreference(LoginPreference.FINGERPRINT)
            }
            else -> { /* Do nothing */ }
        }
    }

    fun registerBiometricsAndUpdatePreference(): Completable {
        return registrationRepository
            .registerBiometrics()
            .doOnComplete {
                updateLoginPreference()
            }
    }
}
