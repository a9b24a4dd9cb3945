/*
 * Returns the identity repository's stream of session expiry values that signal a forced logout,
 * with no operators added.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import io.reactivex.rxjava3.core.Observable

class ObserveForceLogoutUseCase(
    private val identityRepository: IdentityRepository
) {
    fun getForceLogoutObservable(): Observable<SessionExpiry> {
        return identityRepository.getForceLogoutObservable()
    }
}
