package claims

import brand.Brand
import product.ProductType
import insurance.InsuranceType
import app.action.Action
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * A claim
 */
class Claim(
    val claimNumber: String,
    val brand: Brand,
    val product: ProductType?,
    val claimType: InsuranceType?,
    val productDescription: String,
    val reference: String?,
    val eventDate: LocalDateTime?,
    val status: String?,
    val riskDescription: String?,
    val subStatus: String,
    val quantity: Int?,
    val underReview: Boolean,
    val excess: Excess?,
    val actions: List<Action>
) {
    /**
     * Excess information for the claim
     */
    data class Excess(
        val amountOutstanding: BigDecimal,
        val amountPaid: BigDecimal,
        val amountTotal: BigDecimal,
        val paymentReferenceNumber: String?,
        val isLiabilityUndetermined: Boolean,
        val paymentAction: Action?
    )
}
