/*
 * Scheduled-list entry for one payment, holding display text, string and drawable resource ids,
 * the next payment date and the amount.
 */
package app.payments.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class PaymentItem(
    val id: String,
    val title: String,
    @StringRes val titleRes: Int,
    val nextPaymentDate: String,
    val subtitle: String?,
    @DrawableRes val iconRes: Int,
    val amount: String,
) : ScheduledItem()
