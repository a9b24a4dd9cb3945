/*
 * Holds a named action with a sentiment string and an optional link.
 */
package app.payments.model

data class ErrorActionItem(
    val name: String,
    val sentiment: String,
    val link: String?,
)
