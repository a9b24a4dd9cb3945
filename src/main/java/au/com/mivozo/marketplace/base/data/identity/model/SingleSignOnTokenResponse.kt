package au.com.mivozo.marketplace.base.data.identity.model

import to.c_2

/**
 * Both tokens are nullable, so either may be missing from a response.
 */
data class SingleSignOnTokenResponse(
    @c_2("oam-master-token")
    val token: String?,
    @c_2("id_token")
    val forgeRockToken: String?,
)
