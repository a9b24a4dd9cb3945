/*
 * Converts bank products into carbon-emission account rows and turns a chosen row plus an on/off
 * flag into a notification preference update. toCarbonEmissionItems applies toCarbonEmissionItem
 * to each product in order, and formatAddress supplies each row's spoken description.
 */
package app.carbon.mapping

import app.accounttype.AccountSummaryMapper.toAccountType
import app.banking.BeldeBexProducts
import app.datetime.insertDashAfterThirdChar
import app.notifications2.NotificationPreferences
import app.notifications2.NotificationPreferences.Bank as BankPreference
import app.notifications2.NotificationPreferences.CarbonInsightsPreference
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import banking.carbon.insights.CarbonEmissionAccountItem

fun toCarbonEmissionAccount(
    preferenceId: String?,
    carbonEmissionAccountItem: CarbonEmissionAccountItem,
    enabled: Boolean,
): NotificationPreferences {

    // The preference id passes through unchanged, including null, and the carbon setting is nested
    // under the bank preference.
    return NotificationPreferences(
        preferenceId = preferenceId,
        bank = BankPreference(
            carbonInsightsPreference = CarbonInsightsPreference(
                accountId = carbonEmissionAccountItem.accountNumber,
                enabled = enabled,
            )
        )
    )
}

fun toCarbonEmissionItem(product: BeldeBexProducts.Product): CarbonEmissionAccountItem {
    // The bsb field gets insertDashAfterThirdChar applied, while formatAddress passes the raw bsb
    // to describeBsb.
    return CarbonEmissionAccountItem(
        accountId = product.id,
        name = product.name,
        accountType = toAccountType(product.type),
        bsb = product.bsb.insertDashAfterThirdChar(),
        accountNumber = product.accountNumber,
        isCarbonInsightsAccount =
            product.carbonInsightsAccount,
        isCarbonInsightsPreference =
            product.carbonInsightsPreference,
        itemContentDescription = formatAddress(product),
    )
}

fun toCarbonEmissionItems(
    carbonEmissionAccountItem: List<BeldeBexProducts.Product>
): List<CarbonEmissionAccountItem> {
    return carbonEmissionAccountItem.map(::toCarbonEmissionItem)
}

/**
 * Joins the name, spoken bsb and spoken account number with ", " to form the row's content
 * description.
 */
private fun formatAddress(account: BeldeBexProducts.Product): String {
    return account.name + ", " +
            account.bsb.describeBsb() + ", " +
            account.accountNumber.describeAccountNumber()
}
