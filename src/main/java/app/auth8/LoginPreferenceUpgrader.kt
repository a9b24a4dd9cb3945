/*
 * Upgrades the stored login preference in place, reading it from the local user store and writing
 * any new value back there.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

class LoginPreferenceUpgrader(
    private val userRepository: UserLocalStore
) {

    fun upgradeLoginPreference() {

        // CURRENT LOGIN PREFERENCE   #####  UPGRADED LOGIN PREFERENCE  #######
        // Password                   #####  Pin                        #######
        // Fingerprint                #####  Both                       #######
        // Both                       #####  Both                       #######

        if (userRepository.getUserLoginPreference() == LoginPreference.FINGERPRINT) {
            // Only one branch can run; BOTH, PIN or any other value leaves the store untouched, so
            // a second call changes nothing.
            userRepository.setUserLoginPreference(LoginPreference.BOTH)
        } else if (userRepository.getUserLoginPreference() == LoginPreference.PASSWORD) {
            userRepository.setUserLoginPreference(LoginPreference.PIN)
        }
    }
}
