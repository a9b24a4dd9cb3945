/*
 * Replaces a PIN in two server steps, first removing the current PIN with the password and then
 * registering the new one, and updates local PIN state to match the outcome.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.preference.LoginPreference
import io.reactivex.rxjava3.core.Completable

class ReplacePinUseCase(
  private val setLoginAsPinUseCase: LoginPreferenceUpgrader,
  private val registrationRepository: UserAccountService,
  private val userRepository: UserLocalStore
) {

  private fun markPinSetAndLoginAsPin() {
    userRepository.setUserHasPin()
    setLoginAsPinUseCase.upgradeLoginPreference()
  }

  fun replacePin(
    pin: String,
    password: String
  ): Completable {
    return registrationRepository.removePin(password)
      .andThen(registrationRepository.registerPin(pin))
      .doOnError {
        // If either step fails, any non-fingerprint login preference is cleared, since the old PIN
        // may already be removed; a fingerprint preference is kept.
        if (userRepository.getUserLoginPreference() != LoginPreference.FINGERPRINT) {
          userRepository.clearUserLoginPreference()
        }
      }.doOnComplete {
        markPinSetAndLoginAsPin()
      }
  }
}
