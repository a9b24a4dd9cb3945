/*
 * Returns the user credentials cached in the local user store synchronously, exactly as the store
 * supplies them.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.UserCredentials

class CachedUserCredentialsProvider(
    private val userRepository: UserLocalStore
) {
    fun getCachedUserCredentials(): UserCredentials {
        return userRepository.getCachedUserCredentials()
    }
}
