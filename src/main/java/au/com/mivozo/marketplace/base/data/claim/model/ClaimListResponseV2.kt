/*
 * Serializable model of one claim entry, with claim details, status and stage fields for
 * kotlinx.serialization.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

/**
 * Only claimNumber and claimDetailsAvailable have no defaults, so decoding fails when either is
 * missing.
 */
@Serializable
data class ClaimListResponseV2(
    val claimNumber: String,
    val brand: String? = null,
    val productType: String? = null,
    val productDescription: String? = null,
    val riskDescription: String? = null,
    val subStatus: String? = null,
    val stageNumber: Int? = null,
    val claimDetailsAvailable: Boolean,
)
