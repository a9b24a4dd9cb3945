/*
 * Top-level body of the interest summary response, holding the current and previous periods;
 * either may be null.
 */
package au.com.mivozo.marketplace.banking.belleren.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BelleRenResponse(
    val currentFinancialPeriod: InterestFinancialPeriod?,
    val previousFinancialPeriod: InterestFinancialPeriod?
)
