/*
 * Immutable value for one checklist tier, grouping its tasks with a status, an optional icon and a
 * progress summary.
 */
package app.activation

import activation.checklist.model.TierStatus

data class ActivationChecklistTier(
    val id: Int,
    val status: TierStatus,
    val iconUrl: String?,
    val title: String,
    val code: String,
    val overview: String,
    val tasks: List<ActivationChecklistTask>,
    val progress: Progress,
) {
    /**
     * Holds completion as an integer percentage plus a separate string for display.
     */
    data class Progress(
        val percentageComplete: Int,
        val display: String,
    )
}
