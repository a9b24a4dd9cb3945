/*
 * Stores reset-password user data through the local user store's setter for cached reset-password
 * data.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.ResetPasswordUserData

class ResetPasswordUserDataSaver(
    private val userRepository: UserLocalStore
) {
    fun saveResetPasswordUserData(userData: ResetPasswordUserData) {
        userRepository.setCachedResetPasswordUserData(userData)
    }
}
