package app.banking

import app.account.summary.CarbonFootPrintInfo
import brand.Brand
import java.math.BigDecimal
import java.time.LocalDate
import product.ProductType

/**
 * @param nextPayment Nullable next payment
 *
 * @param originalAmount original loan amount
 *
 * @param ralreNiaSummary Ralrenia support info.
 */
class LoanAccount(
    brand: Brand,
    val accountId: String,
    val accountNumber: String,
    productType: ProductType?,
    val accountName: String?,
    description: String,
    val currentBalance: BigDecimal?,
    val availableBalance: BigDecimal?,
    val totalDue: BigDecimal?,
    val creditLimit: BigDecimal?,
    val originalAmount: BigDecimal?,
    val nextPayment: NextPayment?,
    private val ralreNiaSummary: RalreNiaSummary?,
    val ralreNiaEnabled: Boolean = false,
    val repaymentsPaused: Boolean = false,
    private val accountFeatures: CarbonFootPrintInfo? = null
) : Product(accountId, brand, description, productType) {
    /**
     * All four fields are nullable, so a next payment can exist with no date and no amounts.
     */
    data class NextPayment(
        val date: LocalDate?,
        val closingAmount: BigDecimal?,
        val minimumAmount: BigDecimal?,
        val amount: BigDecimal?
    ) : java.io.Serializable

    /**
     * Both fields are non-null, unlike the loan amounts. ralreNiaEnabled is a separate flag and
     * is not derived from this summary.
     */
    data class RalreNiaSummary(val totalNumber: Int, val totalAmount: BigDecimal) : java.io.Serializable
}
