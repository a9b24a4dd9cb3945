/*
 * One confirmation notice entry classified by CardNoticeType; every other field is nullable, so
 * any of its title, descriptions, link or icon URL may be absent.
 */
package app.card

import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardNoticeType

data class CardReplacementConfirmationItem(
    val type: CardNoticeType,
    val title: String?,
    val titleContentDescription: String?,
    val description: String?,
    val contentDescription: String?,
    val link: String?,
    val linkTitle: String?,
    val linkTitleContentDescription: String?,
    val iconUrl: String?
)
