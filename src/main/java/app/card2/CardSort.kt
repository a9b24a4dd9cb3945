/*
 * Sorts cards by a per-type rank, then unlocked before locked (false sorts first), then masked
 * card number.
 */
package app.card2

import app.card.Card
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardType

fun getCardTypeOrder(cardType: CardType): Int =
    mapCardTypeOrder(cardType)

fun sortCards(cards: List<Card>) =
    sortByKeys(cards)

private fun mapCardTypeOrder(it: CardType): Int {
    return when (it) {
        CardType.DEBIT -> 1
        CardType.EFTPOS -> 2
        CardType.PAY_LATER -> 3
        // PAY_LATER and OTHER share rank 3, so lock state and number decide the order between
        // them.
        CardType.OTHER -> 3
    }
}

private fun sortByKeys(cards: List<Card>) =
    cards.sortedWith(
        compareBy<Card>(
            { getCardTypeOrder(it.type) },
            { it.isLocked },
            { it.maskedCardNumber }
        )
    )
