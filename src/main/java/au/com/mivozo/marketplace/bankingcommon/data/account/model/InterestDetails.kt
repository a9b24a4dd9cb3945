/*
 * Groups an account's interest earned, rates, paid amounts and linked offset accounts, any of
 * which may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class InterestDetails(
    val interestEarned: InterestEarned?,
    val interestRates: InterestRates?,
    val linkedOffsetAccounts: List<LinkedOffsetAccount>?,
    val interestPaid: InterestPaid?
)
