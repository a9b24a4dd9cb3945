/*
 * Wealth account identifiers, balance, contact email, BPAY details, investments and insurances;
 * every field is nullable and may be absent.
 */
package wealth

import java.math.BigDecimal

data class WealthAccountDetails(
    val brand: String?,
    val accountNumber: String?,
    val description: String?,
    val accountBalance: BigDecimal?,
    val abn: String?,
    val usi: String?,
    val customerCareEmail: String?,
    val bpay: BpayContributions?,
    val investments: List<Investment>?,
    val insurances: List<WealthInsurance>?
)
