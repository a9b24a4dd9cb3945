/*
 * Pairs a provider with a username; either may be null.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class LinkedIdentity(
    val provider: String?,
    val username: String?
)
