package app.auth8

import app.account.repository.UserLocalStore

class NavigatedFromElvaVoSetter(
    private val userRepository: UserLocalStore
) {
    /**
     * Read by ElvaVoNavigationChecker and cleared by NavigationFromElvaVoResetter
     * through the same store.
     */
    fun setNavigatedFromElvaVo() = userRepository.setNavigatedFromElvaVo()
}
