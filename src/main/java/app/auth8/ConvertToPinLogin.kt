/*
 * Narrows the stored login preference to PIN. BOTH becomes PIN, PIN stays, and any other value is
 * cleared.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

class ConvertToPinLogin(private val userRepository: UserLocalStore) {
    fun convertToPinLogin() {
        when (userRepository.userLoginPreference) {
            LoginPreference.BOTH -> {
                // Clearing runs first, so the has-PIN flag and the PIN preference are written
                // after whatever the clear resets.
                userRepository.clearUserLoginPreference()
                userRepository.setUserHasPin()
                userRepository.setUserLoginPreference(LoginPreference.PIN)
            }
            LoginPreference.PIN -> {
                // Already PIN, do nothing.
            }
            else -> {
                // Any other preference: clear user login preference.
                userRepository.clearUserLoginPreference()
            }
        }
    }
}
