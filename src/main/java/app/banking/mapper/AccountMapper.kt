/*
 * Builds one BankingAccountItem per linked account, in input order, so an empty list yields an
 * empty list. The icon comes from getProductIcon applied to the account type, and the other fields
 * pass through unchanged.
 */
package app.banking.mapper

import app.product.mapping.getProductIcon
import notification.banking.NotificationBankingPaymentAccount
import ui.preferences.BankingAccountItem

/**
 * Turns the linked accounts of a banking payment notification into the rows of the account list.
 */
object AccountMapper {
    fun mapAccounts(accounts: List<NotificationBankingPaymentAccount.LinkedAccountDetails>): List<BankingAccountItem> =
        accounts.map {
            // A null viewHeader or footer becomes an empty string.
            BankingAccountItem(
                preferenceId = it.preferenceId,
                viewHeader = it.viewHeader.orEmpty(),
                id = it.id,
                productIcon = getProductIcon(it.type),
                bsb = it.bsb,
                accountNumber = it.accountNumber,
                name = it.name,
                isEnabled = it.enabled,
                minimumThresholdAmount = it.minimumThresholdAmount,
                footer = it.footer.orEmpty(),
            )
        }
}
