/*
 * Confirmation screen content: a title plus non-null lists of items and actions.
 */
package app.card

data class CardReplacementConfirmation(
    val screenTitle: String,
    val items: List<CardReplacementConfirmationItem>,
    val actions: List<CardReplacementAction>
)
