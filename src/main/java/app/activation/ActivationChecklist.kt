package app.activation

import checklist.ActivationChecklistStatus

/**
 * Immutable value; copy() yields a changed checklist rather than mutating it.
 */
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
