/*
 * One insurance cover: description, cover and premium amounts as BigDecimal, and expiry age, all
 * nullable.
 */
package wealth

import java.math.BigDecimal

data class WealthInsurance(
    val description: String?,
    val coverAmount: BigDecimal?,
    val annualPremiumAmount: BigDecimal?,
    val monthlyPremiumAmount: BigDecimal?,
    val expiryAge: Int?
)
