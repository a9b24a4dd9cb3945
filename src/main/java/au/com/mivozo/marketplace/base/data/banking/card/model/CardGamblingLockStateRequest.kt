/*
 * Request body sending an enabled flag together with a title.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardGamblingLockStateRequest(
    val enabled: Boolean,
    val title: String,
)
