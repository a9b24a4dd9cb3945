/*
 * Records in the local user store whether the user has visited CalnoVo.
 */
package app.auth8

import app.account.repository.UserLocalStore

class CalnoVoVisitSaver(
    private val userRepository: UserLocalStore
) {
    fun setUserHasVisitedCalnoVo(hasVisited: Boolean) {
        userRepository.setUserHasVisitedCalnoVo(hasVisited)
    }
}
