/*
 * Returns the user status already held in the local store, with no fetch.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.UserStatus

class CachedUserStatusProvider(
    private val userRepository: UserLocalStore
) {
    fun getCachedUserStatus(): UserStatus = userRepository.cachedUserStatus
}
