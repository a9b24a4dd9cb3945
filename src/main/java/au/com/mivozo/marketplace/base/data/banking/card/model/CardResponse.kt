/*
 * Card details with no default values; only linkedAccounts may be null.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardResponse(
    val canEditSettings: Boolean,
    val locked: Boolean,
    val cardNumber: String,
    val description: String,
    val linkedAccounts: List<String>?
)
