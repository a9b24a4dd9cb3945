/*
 * Holds the brand, policy number and URL for a claim lodgement, decoded with
 * kotlinx.serialization; iprEnabled becomes null when absent.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimLodgementResponse(
    val brand: String,
    val policyNumber: String,
    val url: String,
    val iprEnabled: Boolean? = null
)
