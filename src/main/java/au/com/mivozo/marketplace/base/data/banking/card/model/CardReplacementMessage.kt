/*
 * Message value whose fields all default to null, so CardReplacementMessage() with no arguments is
 * valid.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementMessage(
    val title: String? = null,
    val code: String? = null,
    val description: String? = null,
    val actions: List<CardReplacementAction>? = null
)
