/*
 * Carries one opt-out value, stored as a private String property.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data.model

internal data class GarlaRenRequest(
    private val optOut: String
)
