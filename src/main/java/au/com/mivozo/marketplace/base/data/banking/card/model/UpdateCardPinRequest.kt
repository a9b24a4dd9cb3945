/*
 * Wraps the single cipher text string that a card PIN update carries.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class UpdateCardPinRequest(
        val cipherText: String
)
