/*
 * Maps a BraraVio into a BraraVioAccountDetailsItem for the account summary. It converts the type
 * into an account type and a product icon, and formats the balances as dollar strings.
 */
package app.braravio

import accounttype.toProductIconRes
import app.accounttype.AccountSummaryMapper
import app.balance.BraraVioAccountDetailsItem
import app.util.MoneyFormat
import braravio.BraraVio

fun toAccountSummary(braraVio: BraraVio): BraraVioAccountDetailsItem = with (braraVio) {
    BraraVioAccountDetailsItem(
        type = AccountSummaryMapper.toAccountType(type),
        name = name,
        productIcon = toProductIconRes(type),
        availableBalance = availableBalance?.let { availableBalance -> MoneyFormat.formatDollarsOrEmpty(availableBalance) } ?: "",
        currentBalance = MoneyFormat.formatDollarsOrEmpty(currentBalance),
        contentDescription = accountNameLabel(),
        )
}

private fun BraraVio.accountNameLabel(): String = "Account Name $name"
