/*
 * Nullable fund name, value amount and allocated percentage of one investment.
 */
package wealth

import java.math.BigDecimal

data class Investment(
    val fundName: String?,
    val valueAmount: BigDecimal?,
    val allocatedPercentage: BigDecimal?
)
