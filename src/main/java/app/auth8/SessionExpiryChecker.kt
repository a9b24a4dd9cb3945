/*
 * Returns the identity repository's answer on whether the user session has expired.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class SessionExpiryChecker(
    private val identityRepository: IdentityRepository
) {
    fun isUserSessionExpired(): Boolean = identityRepository.isUserSessionExpired()
}
