/*
 * Asks the account service whether an email address is already in use, emitting the answer as a
 * Single.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Single

class IsEmailInUseUseCase(private val registrationRepository: UserAccountService) {

  fun isEmailInUse(email: String): Single<Boolean> {
    return registrationRepository.isEmailInUse(email)
  }
}
