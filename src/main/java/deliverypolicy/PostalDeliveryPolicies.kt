package deliverypolicy

import brand.Brand
import product.ProductType

/**
 * The customer's contact details and the policies whose notices still go by post.
 */
data class PostalDeliveryPolicies(
    val emailAddress: String,
    val phoneNumber: String,
    val policies: List<PostalPolicy>,
) {
    data class PostalPolicy(
        val policyId: String,
        val policyNumber: String,
        val brand: Brand,
        val description: String,
        val productType: ProductType?,
        val risks: List<PostalRisk>,
    )

    data class PostalRisk(val name: String)
}
