/*
 * Immutable model of a redraw registration confirmation, made of note-section items and action
 * buttons, each row a nested data class.
 */
package app.cashback.model

import onboarding.NoteSectionType

/**
 * Unlike RegisterRedraw, both lists here are non-null.
 */
data class RegisterRedrawConfirmation(
    val items: List<RegisterRedrawConfirmationItem>,
    val actions: List<RegisterRedrawConfirmationAction>
) {
    data class RegisterRedrawConfirmationItem(
        val type: NoteSectionType,
        val title: String,
        val description: String?,
        val iconUrl: String?

    )

    /**
     * actionType and style are plain strings, so no fixed set of values is enforced here.
     */
    data class RegisterRedrawConfirmationAction(
        val title: String,
        val actionType: String,
        val style: String
    )
}
