/*
 * A titled support number; the nullable titleContentDescription has no default, so callers must
 * still pass it.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementSupportNumber(
    val title: String,
    val titleContentDescription: String?,
    val number: String
)
