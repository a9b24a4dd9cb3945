/*
 * Reports fingerprint login as enabled when the stored login preference is FINGERPRINT or BOTH;
 * any other preference gives false.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

class FingerprintLoginChecker(
    private val userRepository: UserLocalStore
) {
    fun isFingerprintLoginEnabled() =
        userRepository.getUserLoginPreference() == LoginPreference.FINGERPRINT ||
                userRepository.getUserLoginPreference() == LoginPreference.BOTH
}
