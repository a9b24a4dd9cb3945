/*
 * Immutable value for one replacement entry: type and title are required, while every other field
 * defaults to null when omitted.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementItem(
    val type: String,
    val actionType: String? = null,
    val title: String,
    val titleContentDescription: String? = null,
    val description: String? = null,
    val contentDescription: String? = null,
    val iconUrl: String? = null
)
