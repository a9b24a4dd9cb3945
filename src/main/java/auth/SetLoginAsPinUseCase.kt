package auth

import app.account.repository.UserLocalStore
import app.preference.LoginPreference

/**
 * Makes PIN the user's login preference, as once they have logged in again with their PIN.
 */
class SetLoginAsPinUseCase(private val userRepository: UserLocalStore) {
    fun setLoginAsPin() {
        userRepository.setUserLoginPreference(LoginPreference.PIN)
    }
}
