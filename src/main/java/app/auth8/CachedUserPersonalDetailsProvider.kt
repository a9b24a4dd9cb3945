/*
 * Returns the cached personal details from the local user store; the result is nullable, so
 * callers must handle null.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.UserPersonalDetails

class CachedUserPersonalDetailsProvider(
    private val userRepository: UserLocalStore
) {
    fun getCachedUserPersonalDetails(): UserPersonalDetails? {
        return userRepository.cachedUserPersonalDetails
    }
}
