package au.com.mivozo.marketplace.common.data.identity.model

import to.c_2

/**
 * Only scope and idToken have defaults; the other four must be supplied.
 */
data class AuthenticationToken(
    @c_2("access_token")
    val accessToken: String,
    @c_2("token_type")
    val tokenType: String,
    @c_2("expires_in")
    val expiresIn: Long,
    @c_2("refresh_token")
    val refreshToken: String,
    val scope: String = "",
    @c_2("id_token")
    val idToken: String = ""
)
