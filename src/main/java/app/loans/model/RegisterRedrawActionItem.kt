package app.loans.model

import steps.ContinueAction

/**
 * This is a data class for a register redraw action item
 */
data class RegisterRedrawActionItem(
    val title: String,
    val actionType: ContinueAction,
    val style: String
) : java.io.Serializable
