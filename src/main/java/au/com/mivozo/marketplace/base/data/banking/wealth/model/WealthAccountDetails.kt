/*
 * Data-layer shape of a wealth account; every field is nullable, and WealthMapper copies each into
 * the domain type.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth.model

import java.math.BigDecimal

data class WealthAccountDetails(
  val brand: String?,
  val accountNumber: String?,
  val description: String?,
  val accountBalance: BigDecimal?,
  val abn: String?,
  val usi: String?,
  val customerCareEmail: String?,
  val bpay: BpayContribution?,
  val investments: List<Investment>?,
  val insurances: List<WealthInsurance>?
)
