/*
 * Narrows the stored login preference to fingerprint. BOTH becomes FINGERPRINT, FINGERPRINT stays,
 * and any other value, such as PIN, is cleared rather than replaced.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

class ConvertToFingerprintLogin(private val userRepository: UserLocalStore) {
    fun convertToFingerprintLogin() {
        when (userRepository.userLoginPreference) {
            LoginPreference.BOTH -> {
                userRepository.setUserLoginPreference(LoginPreference.FINGERPRINT)
            }
            LoginPreference.FINGERPRINT -> {
                // Already Fingerprint, do nothing.
            }
            else -> {
                // Any other preference: clear user login preference.
                userRepository.clearUserLoginPreference()
            }
        }
    }
}
