/*
 * Registers a first PIN with the account service; on success, it marks locally that the user has a
 * PIN and upgrades the login preference.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import io.reactivex.rxjava3.core.Completable

class RegisterPinUseCase(
  private val setLoginAsPinUseCase: LoginPreferenceUpgrader,
  private val registrationRepository: UserAccountService,
  private val userRepository: UserLocalStore
) {

  private fun markPinSet() {
    userRepository.setUserHasPin()
    setLoginAsPinUseCase.upgradeLoginPreference()
  }

  fun registerPin(pin: String): Completable {
    return registrationRepository.registerPin(pin)
      .doOnComplete {
        markPinSet()
      }
  }
}
