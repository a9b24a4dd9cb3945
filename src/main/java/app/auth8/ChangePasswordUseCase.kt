/*
 * Passes a new password straight to the account service and returns its Completable unchanged,
 * adding no checks.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class ChangePasswordUseCase(private val registrationRepository: UserAccountService) {

  fun changePassword(newPassword: String): Completable {
    return registrationRepository.changePassword(newPassword)
  }
}
