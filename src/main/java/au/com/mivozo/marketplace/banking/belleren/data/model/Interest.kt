/*
 * Interest totals for one side of a period plus a per-account breakdown; mapInterest keeps the
 * accounts null when absent.
 */
package au.com.mivozo.marketplace.banking.belleren.data.model

import androidx.compose.runtime.internal.StabilityInferred
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
data class Interest(
    val accounts: List<Account>?,
    val totalInterest: BigDecimal?,
    val totalResidentWithholdingTax: BigDecimal?,
    val totalNonResidentWithholdingTax: BigDecimal?
)
