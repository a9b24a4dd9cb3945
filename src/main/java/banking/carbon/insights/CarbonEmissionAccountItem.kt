package banking.carbon.insights

import app.account.summary.AccountType
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

/**
 * An account in the carbon-insights list: a banner row (name, BSB and number) and whether the
 * customer has asked for its insights.
 */
class CarbonEmissionAccountItem(
    val accountId: String,
    val name: String,
    accountType: AccountType,
    bsb: String?,
    val accountNumber: String,
    val isCarbonInsightsAccount: Boolean,
    var isCarbonInsightsPreference: Boolean,
    val itemContentDescription: String,
) : ItemDetails(
    iconRes = null,
    title = name,
    isExpanded = false,
    subtitle = SubtitleItem(false, listOfNotNull(bsb, accountNumber), false),
)
