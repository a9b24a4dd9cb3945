/*
 * Returns the stored state location, which may be null.
 */
package app.auth8

import app.account.repository.UserLocalStore

class StateLocationProvider(
    private val userRepository: UserLocalStore
) {
    fun getStateLocation(): String? = userRepository.getStateLocation()
}
