/*
 * Immutable value pairing an action's title with its action type and style strings.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementAction(
    val title: String,
    val actionType: String,
    val style: String
)
