package claims

import java.io.Serializable

/**
 * A summary of a claim
 */
data class ClaimSummary(
    val claimId: String,
    val claimNumber: String,
    val policyNumber: String,
    val reportOnly: Boolean
) : Serializable
