/*
 * Holds one purchase together with its repayment schedule and the account its repayments are drawn
 * from, with every money value kept as a BigDecimal.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.other.model.Balances
import java.math.BigDecimal

/**
 * Almost every field may be null, but repaymentStatus and repayments are non-null, so any code
 * that builds this object must always supply a status and a list, even if the list is empty.
 */
data class PurchaseResponse(
    val id: String?,
    val displayPurchaseId: String?,
    val merchant: String?,
    val merchantDescription: String?,
    val iconUrl: String?,
    val purchaseDate: String?,
    val purchaseAmount: BigDecimal?,
    val repaymentAmount: BigDecimal?,
    val balance: BigDecimal?,
    val canUpdateRepaymentDate: Boolean?,
    val nextRepaymentId: String?,
    val repaymentStatus: RepaymentStatus,
    val fromAccountDetails: FromAccount?,
    val repayments: List<Repayment>,
) {
    /**
     * Unlike the outer purchase, every field here is non-null, and the balances are typed over
     * BigDecimal.
     */
    data class FromAccount(
        val productType: String,
        val productIconCategory: String,
        val nickname: String,
        val bsb: String,
        val number: AccountNumber,
        val balances: Balances<BigDecimal>,
    )

    /**
     * The dates stay as unparsed nullable strings, while repaymentId, lateFee and status must
     * always be present.
     */
    data class Repayment(
        val repaymentId: String,
        val repaymentDescription: String?,
        val originalDate: String?,
        val repaymentDate: String?,
        val paidDate: String?,
        val displayDate: String?,
        val repaymentAmount: BigDecimal?,
        val lateFee: BigDecimal,
        val status: String,
        val currentInstallment: Boolean?,
    )
}
