/*
 * Reference values per task code: frequency text and a whole-number reward amount.
 */
package app.resilience

data class ReferenceData(
    val taskCode: String,
    val frequencyDescription: String,
    val rewardBenefitAmount: Int,
)
