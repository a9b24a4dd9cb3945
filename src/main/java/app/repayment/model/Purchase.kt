/*
 * Holds one purchase and its repayment schedule as display data, with most amounts and dates kept
 * as preformatted strings. Every class here implements Serializable, so a Purchase can be written
 * whole with its nested lists.
 */
package app.repayment.model

import androidx.annotation.ColorRes
import app.purchases.FromAccount
import java.io.Serializable
import java.math.BigDecimal
import java.net.URI
import java.time.LocalDateTime
import loan.model.PaymentStatus
import loan.model.RepaymentOption

/**
 * As a data class, its equality and copy cover all twelve constructor properties, including both
 * lists.
 */
data class Purchase(
    val balance:String?,
    val purchaseId: String?,
    val displayPurchaseId: String?,
    val purchaseAmount:String?,
    val merchantName: String?,
    val merchantIcon: URI?,
    val purchaseDate:String?,
    val repaymentId:String?,
    val repaymentDate:String?,
    val repaymentStatus: Map<RepaymentOption, Int>,
    val repayment: List<Repayment>,
    val repaymentDetailsList : List<RepaymentDetailsItem>?
) : Serializable {
    /**
     * Java serialization of a Purchase walks its repayment list, so a non-serializable element
     * would throw NotSerializableException. statusColor is a color resource id, not an ARGB value.
     */
    data class Repayment(
        val repaymentId: String,
        val repaymentDescription: String?,
        val originalDate:String?,
        val displayDate:String?,
        val paidDate:String?,
        val displayRepaymentAmount: String?,
        val originalRepaymentAmount: BigDecimal?,
        val lateFee: String?,
        val isLateFeePaid: Boolean,
        val isOverdueLateFee: Boolean,
        val hasOverdueRepayment:Boolean,
        val showPayNowForOverdue: Boolean,
        val status: PaymentStatus,
        @ColorRes
        val statusColor: Int,
        val currentInstallment:Boolean? ,
        val accountNickName: String?,
        val availableBalance: String?,
        val account: FromAccount?
    ): Serializable


    /**
     * Unlike Repayment, every field is nullable, including repaymentId, and dates are
     * LocalDateTime rather than strings.
     */
    data class RepaymentDetailsItem(
        val repaymentId: String?,
        val originalDate: LocalDateTime?,
        val repaymentDate: LocalDateTime?
    ) : Serializable
}
