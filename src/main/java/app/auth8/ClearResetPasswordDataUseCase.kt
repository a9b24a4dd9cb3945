/*
 * Removes cached reset-password user data from the local user store, returning whatever that call
 * returns.
 */
package app.auth8

import app.account.repository.UserLocalStore

class ClearResetPasswordDataUseCase(private val userRepository: UserLocalStore) {

  fun clearResetPasswordUserData() = userRepository.clearCachedResetPasswordUserData()
}
