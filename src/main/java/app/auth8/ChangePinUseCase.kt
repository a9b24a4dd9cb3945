/*
 * Changes the PIN through the account service and, once that call completes, records locally that
 * a PIN exists and upgrades the login preference.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import io.reactivex.rxjava3.core.Completable

class ChangePinUseCase(
  private val setLoginAsPinUseCase: LoginPreferenceUpgrader,
  private val registrationRepository: UserAccountService,
  private val userRepository: UserLocalStore
) {

  private fun markPinSet() {
    userRepository.setUserHasPin()
    setLoginAsPinUseCase.upgradeLoginPreference()
  }

  fun changePin(
    oldPin: String,
    newPin: String
  ): Completable {
    return registrationRepository.changePin(oldPin, newPin)
      .doOnComplete {
        markPinSet()
      }
  }
}
