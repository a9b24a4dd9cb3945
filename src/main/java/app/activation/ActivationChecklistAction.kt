package app.activation

import checklist.ActivationActionStyle

/**
 * link may be null, while externalLinkPageTitle is always non-null.
 */
data class ActivationChecklistAction(
    val name: String,
    val style: ActivationActionStyle,
    val link: String?,
    val externalLinkPageTitle: String,
    val shouldMarkTaskComplete: Boolean,
    val shouldLoadInWebview: Boolean,
)
