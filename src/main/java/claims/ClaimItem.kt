package claims

import brand.Brand
import product.ProductType
import insurance.InsuranceType

/**
 * A summary item in a list of claims
 */
class ClaimItem(
    val claimId: String,
    val claimNumber: String,
    val brand: Brand,
    val product: ProductType?,
    val claimType: InsuranceType,
    val productDescription: String,
    val riskDescription: String,
    val subStatus: String,
    val quantity: Int?,
    val iprEnabled: Boolean
)
