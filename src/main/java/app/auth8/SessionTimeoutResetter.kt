/*
 * Asks the identity repository to reset the session timeout, returning that call's result.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class SessionTimeoutResetter(
    private val identityRepository: IdentityRepository
) {
    fun resetSessionTimeout() = identityRepository.resetSessionTimeout()
}
