/*
 * Models an insurance policy as a Product. It adds the term start, the insured risks, the
 * available claims, any missed instalment, a reference, a status and a renewal flag.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import app.product.api.ProductTypeMapper
import brand.Brand
import java.util.Calendar
import policy.InsuranceType
import policy.PolicyStatus
import product.ProductType

@StabilityInferred(parameters = 0)
open class Policy(
  brand: Brand,
  val policyNumber: String,
  productType: ProductType?,
  description: String,
  val termStartDate: Calendar,
  val risks: List<ProductInfo>,
  val availableClaims: AvailableClaims?,
  val missedInstalment: MissedInstalment?,
  val reference: String?,
  val status: PolicyStatus,
  val renewable: Boolean
): Product(policyNumber, brand, description, productType) {

  /**
   * Reads the nullable productType kept by Product and lets ProductTypeMapper map it to a
   * category.
   */
  fun getInsuranceType(): InsuranceType {
    return ProductTypeMapper.toProductCategory(productType)
  }
}
