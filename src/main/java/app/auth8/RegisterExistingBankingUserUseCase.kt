/*
 * Registers an existing banking customer by email and password through the account service,
 * returning its Completable without extra handling.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class RegisterExistingBankingUserUseCase(private val registrationRepository: UserAccountService) {

  fun registerExistingBankingUser(userEmail: String, userPassword: String): Completable {
    return registrationRepository.registerBankingExistingUser(userEmail, userPassword)
  }
}
