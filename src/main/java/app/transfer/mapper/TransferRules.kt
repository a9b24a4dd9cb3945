/*
 * Counts as a self-transfer only when the type is SELF and a non-null account supports redraw.
 */
package app.transfer.mapper

import account.model.PayeeType
import app.payments.model.Account

fun isSelfTransfer(transferType: PayeeType, account: Account?): Boolean {
    return transferType == PayeeType.SELF && account != null && account.supportsRedraw
}
