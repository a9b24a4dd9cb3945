/*
 * Replacement message: title and code are required, while description and actions may be null.
 */
package app.card

data class CardReplacementMessage(
    val title: String,
    val code: String,
    val description: String?,
    val actions: List<CardReplacementAction>?
)
