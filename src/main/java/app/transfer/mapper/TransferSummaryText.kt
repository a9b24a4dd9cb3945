package app.transfer.mapper

import account.model.PayeeType
import androidx.annotation.StringRes
import app.res.StringResources
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb

/**
 * An account's BSB and number on one line, for example "634-634 100200300". A missing BSB leaves
 * the number alone.
 */
fun formatAccountNumber(bsb: String?, number: String?): String =
    listOfNotNull(bsb?.takeIf { it.isNotBlank() }, number?.takeIf { it.isNotBlank() }).joinToString(" ")

/**
 * What a screen reader says for an account's BSB and number: each read digit by digit.
 */
fun accountNumberContentDescription(bsb: String?, number: String?): String =
    (bsb?.takeIf { it.isNotBlank() }.describeBsb() + number.describeAccountNumber()).trim()

/**
 * The title of the screen that edits a scheduled payment of this kind.
 */
@StringRes
fun editScheduledTitleRes(transferType: PayeeType): Int = when (transferType) {
    PayeeType.SELF -> StringResources.edit_scheduled_transfer_title
    PayeeType.OTHERS -> StringResources.edit_scheduled_payment_title
    PayeeType.BPAY -> StringResources.edit_scheduled_bpay_title
}
