/*
 * One replacement entry typed by CardAlertType; title is required, while action type, descriptions
 * and icon URL may be null.
 */
package app.card

import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardAlertType

data class CardReplacementItem(
    val type: CardAlertType,
    val title: String,
    val titleContentDescription: String?,
    val actionType: String?,
    val description: String?,
    val contentDescription: String?,
    val iconUrl: String?
)
