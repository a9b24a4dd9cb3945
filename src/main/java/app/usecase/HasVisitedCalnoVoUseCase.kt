package app.usecase

import app.account.repository.UserLocalStore

/**
 * Tells whether the user has already seen the CalnoVo screen; CalnoVoVisitSaver records the visit.
 */
class HasVisitedCalnoVoUseCase(private val userRepository: UserLocalStore) {
    /**
     * Reads the stored setting on each call; nothing is cached here.
     */
    fun hasVisited(): Boolean {
        return userRepository.getUserSettings().hasVisitedCalnoVo
    }
}
