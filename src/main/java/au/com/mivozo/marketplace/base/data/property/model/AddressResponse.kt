/*
 * Carries one address as a single full-address string, with no separate parts.
 */
package au.com.mivozo.marketplace.base.data.property.model

data class AddressResponse(
    val fullAddress: String
)
