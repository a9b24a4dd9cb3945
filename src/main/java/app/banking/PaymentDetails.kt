/*
 * Holds what one payment needs. Only brand and paymentType are required. The policy type, business
 * line, company code, policy number, premium and missed instalment may each be null, as may the
 * amounts inside them.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import java.math.BigDecimal
import policy.InsuranceType
import policy.PaymentReason

@StabilityInferred(parameters = 0)
data class PaymentDetails(
  val policyType: InsuranceType?,
  val brand: Brand,
  val businessLine: String?,
  val companyCode: String?,
  val policyNumber: String?,
  val premium: Premium?,
  val missedInstalment: MissedInstalment?,
  val paymentType: PaymentReason,
) {

  @StabilityInferred(parameters = 0)
  data class Premium(
    val frequency: String?,
    val amount: BigDecimal?)

  @StabilityInferred(parameters = 0)
  data class MissedInstalment(val amount: BigDecimal?)
}
