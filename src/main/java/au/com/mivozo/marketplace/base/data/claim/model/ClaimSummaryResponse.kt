/*
 * Carries a claim's id, number, policy number and report-only flag; kotlinx.serialization requires
 * all four fields.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimSummaryResponse(
    val claimId: String,
    val claimNumber: String,
    val policyNumber: String,
    val reportOnly: Boolean
)
