/*
 * Replacement action: style is required, while title and action type may be null.
 */
package app.card

data class CardReplacementAction(
    val title: String?,
    val actionType: String?,
    val style: String
)
