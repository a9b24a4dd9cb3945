/*
 * Describes one purchase and its repayment schedule as immutable data. The top-level record
 * carries the amounts, dates and status, each Repayment entry gives one installment, and a nested
 * FromAccount describes the paying account. Many fields are nullable, so readers must handle
 * missing values.
 */
package app.purchases

import account.model.AccountNumber
import account.model.Balances
import java.math.BigDecimal
import java.time.LocalDateTime
import loan.model.PaymentStatus

data class Purchase(
    val id: String?,
    val displayPurchaseId: String?,
    val merchant: String?,
    val merchantDescription: String?,
    val iconUrl: String?,
    val purchaseDate: LocalDateTime?,
    val purchaseAmount: BigDecimal?,
    val repaymentAmount: BigDecimal?,
    val balance: BigDecimal?,
    val canUpdateRepaymentDate: Boolean?,
    val nextRepaymentId: String?,
    val repaymentStatus: RepaymentStatus,
    val fromAccount: FromAccount?,
    val repayments: List<Repayment>,
) {

    data class Repayment(
        val repaymentId: String,
        val repaymentDescription: String?,
        val originalDate: LocalDateTime?,
        val repaymentDate: LocalDateTime?,
        val paidDate: LocalDateTime?,
        val displayDate: LocalDateTime?,
        val repaymentAmount: BigDecimal?,
        val lateFee: BigDecimal,
        val status: PaymentStatus,
        val currentInstallment: Boolean?,
    )

    /**
     * Inside Purchase, the fromAccount property resolves to this nested type, not to the
     * package-level FromAccount.
     */
    data class FromAccount(
        val productType: String,
        val productIconCategory: String,
        val nickname: String,
        val bsb: String,
        val number: AccountNumber,
        val balances: Balances,
    )
}
