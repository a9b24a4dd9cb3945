package app.auth8

import app.account.repository.UserLocalStore

/**
 * Reads the flag set by NavigatedFromElvaVoSetter in the same store.
 */
class ElvaVoNavigationChecker(
    private val userRepository: UserLocalStore
) {
    fun isNavigatedFromElvaVo() = userRepository.isNavigatedFromElvaVo()
}
