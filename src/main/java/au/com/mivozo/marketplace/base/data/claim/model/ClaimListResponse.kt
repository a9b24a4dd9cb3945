/*
 * Holds one claim entry decoded with kotlinx.serialization, with nested types for the current
 * stage, loss location and vehicle.
 */
package au.com.mivozo.marketplace.base.data.claim.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, while claimNumber, status, brand and
 * productType must be present or decoding fails.
 */
@Serializable
data class ClaimListResponse(
    val claimId: String? = null,
    val claimNumber: String,
    val status: String,
    val brand: String,
    val productType: String,
    val currentStage: ClaimProgressResponse? = null,
    val lossLocation: IncidentAddressResponse? = null,
    val vehicle: IncidentVehicleResponse? = null
) {
    /**
     * Both fields are optional and default to null.
     */
    @Serializable
    data class ClaimProgressResponse(
        val stageNumber: Int? = null,
        val stageName: String? = null
    )

    /**
     * Only addressLine2 and addressLine3 may be omitted.
     */
    @Serializable
    data class IncidentAddressResponse(
        val addressLine1: String,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val postcode: String,
        val state: String,
        val suburb: String
    )

    /**
     * Year is read as a String, not a number.
     */
    @Serializable
    data class IncidentVehicleResponse(
        val year: String,
        val make: String,
        val model: String,
        val registrationNumber: String
    )
}
