/*
 * Holds one completed task record; decoding fails if any field is missing, and both dates stay raw
 * strings.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CompletedResilienceTasksResponse(
    val taskCode: String,
    val frequencyDescription: String,
    val earnedRewardAmount: Double,
    val completedDateTime: String,
    val nextOccurrenceDateTime: String
)
