/*
 * Not Serializable, unlike the other summary items, and interestEarned reuses the interest-rate
 * item type.
 */
package app.model

data class RalreNiaReleaseSummaryItem(
    val ralreNiaId: String,
    val accountDetails: RalreNiaAccountDetailsItem,
    val amount: RalreNiaAmountItem,
    val interestRate: RalreNiaInterestRateItem,
    val interestEarned: RalreNiaInterestRateItem,
    val term: RalreNiaTermItem,
)
