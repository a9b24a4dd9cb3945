/*
 * Asks the identity repository whether the current session is active.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class SessionActiveChecker(
    private val identityRepository: IdentityRepository
) {
    fun isSessionActive() = identityRepository.isSessionActive()
}
