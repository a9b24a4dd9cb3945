package au.com.mivozo.marketplace.base.data.identity.model

import json.FieldName

/**
 * Parsed from the "amr" key, and may be null; the mapper treats null as empty.
 */
data class AuthenticationMethodReferenceResponse(
    @FieldName("amr")
    val authenticationMethodReferences: List<AuthenticationMethodReference>?
) {
    data class AuthenticationMethodReference(
        val type: String?,
        val subtype: String?,
        val enabled: Boolean?
    )
}
