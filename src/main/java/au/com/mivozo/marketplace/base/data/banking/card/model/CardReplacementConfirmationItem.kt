/*
 * Immutable value for one confirmation entry: only type is required, every other field may be
 * null, and iconUrl defaults to null when omitted.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardReplacementConfirmationItem(
    val type: String,
    val title: String?,
    val titleContentDescription: String?,
    val description: String?,
    val contentDescription: String?,
    val link: String?,
    val linkTitle: String?,
    val linkTitleContentDescription: String?,
    val iconUrl: String? = null
)
