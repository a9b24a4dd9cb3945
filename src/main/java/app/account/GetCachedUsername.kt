/*
 * Reads the username from the user credentials cached in local storage.
 */
package app.account

import app.account.repository.UserLocalStore

class GetCachedUsername(
    private val userRepository: UserLocalStore
) {
    fun getCachedUsername(): String? {
        // Returns null when the cached credentials hold no username.
        return userRepository.getCachedUserCredentials().username
    }
}
