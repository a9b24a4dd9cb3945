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
import wealthui.HoldingItem
import wealthui.InsuranceItem
import app.banking.WealthAccount

fun WealthAccountDetails.toWealthAccount() = WealthAccount(
    accountNumber = this.accountNumber,
    accountName = description,
    balance = balance?.formatDollars(),
    tooltipDialog = FundDetails(fundName = description, usi = usi, abn = abn, customerCareEmail = customerCareEmail),
    superAccount = bpay?.mapSuperAccount(),
    holdings = investments?.mapHoldings(),
    assets = insurances?.mapAssets(),
)

/**
 * Always builds a Contributions, even when the list is null or holds no personal contribution;
 * billerCode is then null. Entries whose type contains "Personal contribution" are excluded from
 * otherBillers, which becomes null rather than empty.
 */
private fun BpayContributions.mapSuperAccount() = this.contributions
    ?.firstOrNull { it.type.contains("Personal contribution") }
    .let { bpay ->

        Contributions(
            billerCode = bpay?.billerCode,
            reference = customerReferenceNumber,
            otherBillers = this.contributions
                ?.filterNot { it.type.contains("Personal contribution") }
                ?.map { Contributions.Contribution(type = it.type, billerCode = it.billerCode) }
                ?.takeIf { it.isNotEmpty() },
        )
    }

private fun List<Investment>.mapHoldings() = this.map { inv ->

    val allocation = inv.allocatedPercentage
    // After stripping zeros, whole values have a scale of zero or less: 25.00 gives 0 and 100
    // gives -2, so both use the whole-percent format, while 12.5 has scale 1 and uses the decimal
    // one.
    val allocationScale = allocation?.stripTrailingZeros()?.scale()
    val allocationDisplay = when {
        allocation == null -> null
        allocationScale != null && allocationScale <= 0 -> allocation.formatWholePercent()
        else -> allocation.formatPercent()
    }

    // Both numeric allocation fields truncate to an int first: 12.5 gives 12 and 0.12.
    HoldingItem(
        fundName = inv.fundName,
        balance = inv.valueAmount?.formatDollars(),
        allocationPercentWhole = allocation?.toInt(),
        allocationPercent = allocation?.toInt()?.div(100f),
        allocationDisplay = allocationDisplay,
    )
}

private fun List<WealthInsurance>.mapAssets() = this.map { ins ->

    InsuranceItem(
        assetName = ins.description,
        fixedCoverAmount = ins.coverAmount?.formatDollars(),
        annualPremiumAmount = ins.annualPremiumAmount?.formatDollars(),
        monthlyPremiumAmount = ins.monthlyPremiumAmount?.formatDollars(),
        expiryAge = ins.expiryAge?.toString()
    )
}
