/*
 * One financial period's date with its earned and paid interest, each of which may be null.
 */
package au.com.mivozo.marketplace.banking.belleren.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class InterestFinancialPeriod(
    val lastYearDate: String?,
    val earned: Interest?,
    val paid: Interest?
)
