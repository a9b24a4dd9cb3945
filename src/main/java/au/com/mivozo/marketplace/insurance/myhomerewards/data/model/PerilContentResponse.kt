/*
 * Holds one peril's code, name, image string and risk-reduction text, decoded through
 * kotlinx.serialization.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PerilContentResponse(
    val perilCode: String,
    val perilName: String,
    val perilImage: String,
    val riskReductionDescription: String
)
