package app.transfer.mapper

import account.model.PayeeType
import app.account.biller.Account2

/**
 * True only for SELF transfers into a non-null account that supports redraw.
 */
fun isSelfTransfer(transferType: PayeeType, account: Account2?): Boolean {
    return transferType == PayeeType.SELF && account != null && account.supportsRedraw
}
