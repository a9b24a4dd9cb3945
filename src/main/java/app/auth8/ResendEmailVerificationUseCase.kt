/*
 * Asks the account service to resend the email verification and returns its Completable as is.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class ResendEmailVerificationUseCase(private val registrationRepository: UserAccountService) {

  fun resendEmailVerification(): Completable {
    return registrationRepository.resendEmailVerification()
  }
}
