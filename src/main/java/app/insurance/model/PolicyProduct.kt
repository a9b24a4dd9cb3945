/*
 * Carries a policy's product, brand, description and number as a read-only Serializable value;
 * product and product name may be null.
 */
package app.insurance.model

import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import policy.InsuranceType
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PolicyProduct(
    val product: InsuranceType?,
    val productName: String?,
    val brand: Brand,
    val productDescription: String,
    val policyNumber: String
) : Serializable {
}
