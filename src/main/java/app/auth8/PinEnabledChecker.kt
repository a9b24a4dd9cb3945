/*
 * Reports the isPinEnabled flag, calling getUserSettings each time.
 */
package app.auth8

import app.account.repository.UserLocalStore

class PinEnabledChecker(private val userRepository: UserLocalStore) {
    fun isPinEnabled(): Boolean {
        return userRepository.getUserSettings().isPinEnabled
    }
}
