/*
 * Holds one insurance entry's description, cover amount, annual and monthly premiums and expiry
 * age, each of which may be null.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth.model

import java.math.BigDecimal

data class WealthInsurance
(
    val description: String?,
    val coverAmount: BigDecimal?,
    val annualPremiumAmount: BigDecimal?,
    val monthlyPremiumAmount: BigDecimal?,
    val expiryAge: Int?,
)
