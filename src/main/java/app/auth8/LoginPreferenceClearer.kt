/*
 * Clears the stored login preference in the local user store, as FullLogoutHandler also does.
 */
package app.auth8

import app.account.repository.UserLocalStore

class LoginPreferenceClearer(
    private val userRepository: UserLocalStore
) {
    fun clearUserLoginPreference() = userRepository.clearUserLoginPreference()
}
