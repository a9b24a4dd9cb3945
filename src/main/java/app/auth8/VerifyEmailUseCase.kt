/*
 * Sends the email verification token to the account service and returns the Completable unchanged.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class VerifyEmailUseCase(private val registrationRepository: UserAccountService) {

  fun verifyEmail(token: String): Completable {
    return registrationRepository.verifyEmail(token)
  }
}
