/*
 * Reports whether fingerprint login is enabled, calling getUserSettings on each check.
 */
package app.auth8

import app.account.repository.UserLocalStore

class FingerprintEnabledChecker(private val userRepository: UserLocalStore) {
    fun isFingerprintEnabled(): Boolean {
        return userRepository.getUserSettings().isFingerprintEnabled
    }
}
