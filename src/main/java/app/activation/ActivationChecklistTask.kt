/*
 * Immutable value for one checklist task; because actions is nullable, a null list and an empty
 * list are distinct values.
 */
package app.activation

import activation.checklist.model.TaskStatus

data class ActivationChecklistTask(
    val id: Int,
    val status: TaskStatus,
    val type: String,
    val imageUrl: String?,
    val weighting: Int,
    val title: String,
    val code: String,
    val overview: String,
    val detailedDescription: String,
    val actions: List<ActivationChecklistAction>?,
)
