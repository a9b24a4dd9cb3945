/*
 * Converts a wrapped authentication-method-reference response into a list of domain
 * AuthenticationReference objects, copying type, subtype and enabled from each entry in order.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import app.auth7.AuthenticationMethodReference as AuthenticationReference
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

fun mapDataToDomainAuthenticationReferences(
    authenticationMethodReferenceResponse: ResponseBody<AuthenticationMethodReferenceResponse>
): List<AuthenticationReference> {

    return authenticationMethodReferenceResponse.mapAttributes {
        // A missing "amr" array yields an empty list instead of null. Null fields inside an entry
        // are passed through unchanged.
        authenticationMethodReferences?.map {
            AuthenticationReference(
                type = it.type,
                subtype = it.subtype,
                enabled = it.enabled
            )
        } ?: emptyList()
    }
}
