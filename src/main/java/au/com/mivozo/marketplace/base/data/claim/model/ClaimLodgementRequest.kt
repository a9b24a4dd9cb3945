/*
 * Serializable claim lodgement request with three required string fields and no defaults.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimLodgementRequest(
    val emailAddress: String,
    val incidentDate: String,
    val policyNumber: String,
)
