/*
 * One contact row for transaction details; isExpanded and hasAccordion are mutable, so changing
 * them also changes the row's data-class equals and hashCode results.
 */
package app.card3

import androidx.annotation.DrawableRes
import app.contact.ContactType

data class TransactionDetailsItem(
    val contactDetails: String,
    var isExpanded: Boolean,
    var hasAccordion: Boolean,
    @DrawableRes val drawableRes: Int,
    val moreOpeningHours: List<String>?,
    val contactDetailsType: ContactType,
    val contactDetailValue: String?
)
