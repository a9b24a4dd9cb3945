/*
 * Reports PIN login as enabled when the stored preference is PIN or BOTH; any other preference
 * gives false.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

class PinLoginChecker(
    private val userRepository: UserLocalStore
) {
    fun isPinLoginEnabled() =
        userRepository.getUserLoginPreference() == LoginPreference.PIN ||
                userRepository.getUserLoginPreference() == LoginPreference.BOTH
}
