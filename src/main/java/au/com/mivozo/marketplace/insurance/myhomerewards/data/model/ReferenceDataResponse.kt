/*
 * Pairs a task code with frequency text and an integer reward amount, decoded through
 * kotlinx.serialization.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ReferenceDataResponse(
    val taskCode: String,
    val frequencyDescription: String,
    val rewardBenefitAmount: Int
)
