/*
 * Holds one card's display data: ids, masked number, lock and settings flags, type and linked
 * account ids, plus an account name that can be set after construction.
 */
package app.card

import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardType

data class Card(val id: String,
                val canEditSettings: Boolean,
                val isLocked: Boolean,
                val maskedCardNumber: String,
                val description: String,
                val type: CardType,
                val linkedAccounts: List<String>,
                var accountName: String? = null) {
    /**
     * Prints every constructor property in declaration order, including the mutable accountName,
     * which also takes part in equals and hashCode.
     */
    override fun toString(): String {
        return "Card(id=$id, " +
                "canEditSettings=$canEditSettings, " +
                "isLocked=$isLocked, " +
                "maskedCardNumber=$maskedCardNumber, " +
                "description=$description, " +
                "type=$type, " +
                "linkedAccounts=$linkedAccounts, " +
                "accountName=$accountName)"
    }
}
