/*
 * Data-layer holding in one fund, amounts kept as BigDecimal.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth.model

import java.math.BigDecimal

data class Investment(
  val fundName: String?,
  val valueAmount: BigDecimal?,
  val allocatedPercentage: BigDecimal?
)
