/*
 * Confirmation screen payload with a required screen title; the item and action lists are optional
 * and default to null.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementConfirmationResponse(
    val screenTitle: String,
    val items: List<CardReplacementConfirmationItem>? = null,
    val actions: List<CardReplacementAction>? = null
)
