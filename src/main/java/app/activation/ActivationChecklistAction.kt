/*
 * Immutable value for one checklist action: a name, a style, an optional link, a page title and
 * two handling flags.
 */
package app.activation

import activation.checklist.model.ActionStyle

data class ActivationChecklistAction(
    val name: String,
    val style: ActionStyle,
    val link: String?,
    val externalLinkPageTitle: String,
    val shouldMarkTaskComplete: Boolean,
    val shouldLoadInWebview: Boolean,
)
