/*
 * Describes rates as an optional list of tiers, with effective and expiry dates kept as strings.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class InterestRates(
    val effectiveDate: String?,
    val legend: String?,
    val rateExpiry: String?,
    val tiers: List<Tier>?
)
