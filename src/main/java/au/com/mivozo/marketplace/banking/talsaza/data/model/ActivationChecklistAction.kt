/*
 * Describes one checklist action: its label, its style, an optional link and how opening it
 * behaves.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistAction(
    val name: String,
    val style: String,
    val link: String?,
    val externalLinkPageTitle: String?,
    val shouldMarkTaskComplete: Boolean,
    val shouldLoadInWebview: Boolean? = false,
)
