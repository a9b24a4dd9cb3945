/*
 * Submits the full registration details for a new user to the account service and returns the
 * resulting Completable unchanged, with no local side effects.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.auth7.RegistrationDetails
import io.reactivex.rxjava3.core.Completable

class RegisterNewUserUseCase(private val registrationRepository: UserAccountService) {

  fun registerNewUser(registrationDetails: RegistrationDetails): Completable {
    return registrationRepository.registerNewUser(registrationDetails)
  }
}
