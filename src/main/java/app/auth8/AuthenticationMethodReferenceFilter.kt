/*
 * Checks, as a Single, whether the stored authentication method references contain an enabled
 * match for any of the requested reference types.
 */
package app.auth8

import app.account.repository.AuthenticationMethodService
import au.com.mivozo.marketplace.base.data.identity.enumeration.AuthenticationMethodReferenceType
import io.reactivex.rxjava3.core.Single

class AuthenticationMethodReferenceFilter(
    private val authenticationMethodReferenceRepository: AuthenticationMethodService
) {

    fun hasAuthenticationMethodReferences(
        vararg requestedReferenceTypes: AuthenticationMethodReferenceType
    ): Single<Boolean> {
        return this.authenticationMethodReferenceRepository.authenticationMethodReferences.map {
            // A reference matches only when both type and subtype equal a request and enabled is
            // exactly true; no requested types or no references give false.
            it.any { reference ->
                requestedReferenceTypes.any { request ->
                    request.type == reference.type && request.subtype == reference.subtype && reference.enabled == true
                }
            }
        }
    }
}
