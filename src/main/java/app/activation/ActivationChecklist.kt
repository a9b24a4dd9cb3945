/*
 * Immutable value holding a checklist's overall status, its tiers and an optional
 * title-and-message confirmation.
 */
package app.activation

import activation.checklist.model.ActivationChecklistStatus

data class ActivationChecklist(
    val status: ActivationChecklistStatus,
    val tiers: List<ActivationChecklistTier>,
    val confirmationMessage: ConfirmationMessage?,
) {
    data class ConfirmationMessage(
        val title: String,
        val message: String,
    )
}
