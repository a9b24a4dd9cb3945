/*
 * True when the identity repository reports the user as GUEST or LOGGED_OUT; every other status
 * gives false.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import session.LoggedInStatus

class GuestStatusChecker(
    private val identityRepository: IdentityRepository
) {
    fun isGuestOrLoggedOut(): Boolean {
        return identityRepository.loggedInStatus == LoggedInStatus.GUEST ||
                identityRepository.loggedInStatus == LoggedInStatus.LOGGED_OUT
    }
}
