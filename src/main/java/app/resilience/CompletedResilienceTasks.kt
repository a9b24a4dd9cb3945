/*
 * Records one completed task with its earned reward, keeping both timestamps as unparsed strings.
 */
package app.resilience

data class CompletedResilienceTasks(
    val taskCode: String,
    val frequencyDescription: String,
    val earnedRewardAmount: Double,
    val completedDateTime: String,
    val nextOccurrenceDateTime: String,
)
