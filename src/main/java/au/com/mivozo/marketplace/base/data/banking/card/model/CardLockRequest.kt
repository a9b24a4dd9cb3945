/*
 * Request body carrying only whether the card should be locked.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardLockRequest(
    val locked: Boolean,
)
