/*
 * Builds a collapsed list row for a wealth account and carries the account's balance, fund,
 * contribution, investment and insurance data. The constructor derives the row's title, subtitle
 * and description from description and accountNumber. equals, hashCode and toString are written by
 * hand over the seven constructor values.
 */
package app.wealth

import app.res.AppColors
import app.res.ResourceIds
import app.ui.util.describeAccountNumber
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

/**
 * The subtitle lists accountNumber only when it is non-null. The description appends ", " and the
 * described account number, or nothing when accountNumber is null; for example, "Super" with "123"
 * becomes "Super, " followed by the described "123".
 */
class WealthAccountDetails2(
    private val accountNumber: String?,
    override val description: String?,
    val accountBalance: String?,
    val fundDetails: FundDetails,
    val contributions: Contributions?,
    val investments: List<Investment>?,
    val insurances: List<WealthInsurance>?
) : ItemDetails(
    iconRes = ResourceIds.resourceIdUpperS1,
    iconColorRes = AppColors.iconColor,
    title = description,
    isExpanded = false,
    subtitle = ItemDetails.SubtitleItem(
        false, listOfNotNull(accountNumber), false, overrideSubtitleColour = AppColors.subtitleColor
    ),
    description = description
            + (accountNumber?.let { ", " + it.describeAccountNumber() } ?: "")
            , textColorRes = AppColors.titleColor

) {

    // Equality does not check inherited row state such as expansion and compares only the seven
    // constructor values.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WealthAccountDetails2) return false
        if (accountNumber != other.accountNumber) return false
        if (description != other.description) return false
        if (accountBalance != other.accountBalance) return false
        if (fundDetails != other.fundDetails) return false
        if (contributions != other.contributions) return false
        if (investments != other.investments) return false
        if (insurances != other.insurances) return false
        return true
    }

    // Uses the same seven values as equals, so equal objects hash alike; the null-safe hashCode
    // calls give 0 for null values.
    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (accountBalance?.hashCode() ?: 0)
        result = 31 * result + fundDetails.hashCode()
        result = 31 * result + contributions.hashCode()
        result = 31 * result + investments.hashCode()
        result = 31 * result + insurances.hashCode()
        return result
    }

    override fun toString(): String {
        return "WealthAccountDetails(accountNumber=$accountNumber, " +
                "description=$description, " +
                "accountBalance=$accountBalance, " +
                "fundDetails=$fundDetails, " +
                "contributions=$contributions, " +
                "investments=$investments, " +
                "insurances=$insurances)"
    }

}
