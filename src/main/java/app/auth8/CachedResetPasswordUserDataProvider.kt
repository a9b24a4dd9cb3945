/*
 * Returns the reset-password user data cached in the local user store, synchronously and without
 * any transformation.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.CachedResetPasswordUserData

class CachedResetPasswordUserDataProvider(
    private val userRepository: UserLocalStore
) {
    fun getCachedResetPasswordUserData(): CachedResetPasswordUserData {
        return userRepository.getCachedResetPasswordUserData()
    }
}
