package app.auth8

import app.account.repository.UserLocalStore

class NavigationFromElvaVoResetter(
    private val userRepository: UserLocalStore
) {
    /**
     * Counterpart to NavigatedFromElvaVoSetter. Both act on the same user store.
     */
    fun resetNavigationFromElvaVo() = userRepository.resetNavigationFromElvaVo()
}
