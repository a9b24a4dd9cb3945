/*
 * Maps wealth account details into the display model, turning money amounts into dollar strings
 * and leaving missing sections null. BPAY contributions are split into one primary personal
 * contribution and the others. Each holding's allocation becomes an integer, a fraction and a
 * display string. Insurance amounts and expiry age become strings.
 */
package app.wealth.mapping

import app.util.formatDollars
import app.util.formatPercent
import app.util.formatWholePercent
import wealth.BpayContributions
import wealth.Investment
import wealth.WealthAccountDetails
import wealth.WealthInsurance
import app.wealth.Contributions
import app.wealth.FundDetails
import app.wealth.Investment as HoldingItem
import app.wealth.WealthInsurance as InsuranceItem
import app.wealth.WealthAccountDetails2 as WealthAccount

fun WealthAccountDetails.toWealthAccount() = WealthAccount(
    accountNumber = this.accountNumber,
    description = description,
    accountBalance = accountBalance?.formatDollars(),
    fundDetails = FundDetails(productDescription = description, usi = usi, abn = abn, email = customerCareEmail),
    contributions = bpay?.mapSuperAccount(),
    investments = investments?.mapHoldings(),
    insurances = insurances?.mapAssets(),
)

/**
 * The first contribution whose type contains the phrase becomes primary. If none matches, the
 * primary biller code is null, but the customer reference is still taken from the BPAY record.
 */
private fun BpayContributions.mapSuperAccount() = this.contributions
    ?.firstOrNull { it.type?.contains("Personal contribution") == true }
    .let { bpay ->

        Contributions(
            primaryBillerCode = bpay?.billerCode,
            primaryCustomerReferenceNumber = customerReferenceNumber,
            otherContributions = this.contributions
                ?.filterNot { it.type?.contains("Personal contribution") == true }
                ?.map { Contributions.Contribution(type = it.type, billerCode = it.billerCode) }
                ?.takeIf { it.isNotEmpty() },
        )
    }

private fun List<Investment>.mapHoldings() = this.map { inv ->

    val allocation = inv.allocatedPercentage
    // After stripTrailingZeros, a scale of zero or less means the value has no fraction: 25.00
    // becomes 25 with scale 0, and 20.0 becomes 2E+1 with scale -1, so both use
    // formatWholePercent, while 12.50 becomes 12.5 with scale 1 and uses formatPercent.
    val allocationScale = allocation?.stripTrailingZeros()?.scale()
    val allocationDisplay = when {
        allocation == null -> null
        allocationScale != null && allocationScale <= 0 -> allocation.formatWholePercent()
        else -> allocation.formatPercent()
    }

    // The integer fields drop the fraction: 12.5 gives allocatedPercentage 12 and
    // allocatedPercentageFloat 0.12, while the display string keeps 12.5.
    HoldingItem(
        fundName = inv.fundName,
        valueAmount = inv.valueAmount?.formatDollars(),
        allocatedPercentage = allocation?.toInt(),
        allocatedPercentageFloat = allocation?.toInt()?.div(100f),
        allocatedPercentageDisplay = allocationDisplay,
    )
}

/**
 * Each amount becomes a dollar string or stays null, and expiry age is turned into text with
 * toString.
 */
private fun List<WealthInsurance>.mapAssets() = this.map { ins ->

    InsuranceItem(
        description = ins.description,
        coverAmount = ins.coverAmount?.formatDollars(),
        annualPremium = ins.annualPremiumAmount?.formatDollars(),
        monthlyPremium = ins.monthlyPremiumAmount?.formatDollars(),
        expiryAge = ins.expiryAge?.toString()
    )
}
