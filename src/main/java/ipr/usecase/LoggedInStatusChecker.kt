/*
 * Asks identityRepository for the login status and counts every value except LOGGED_OUT as logged
 * in.
 */
package ipr.usecase

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import session.LoggedInStatus

class LoggedInStatusChecker(
    private val identityRepository: IdentityRepository,
) {

    fun isLoggedIn(): Boolean =
        identityRepository.getLoggedInStatus() != LoggedInStatus.LOGGED_OUT
}
