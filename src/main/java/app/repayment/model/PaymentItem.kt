/*
 * Describes the two kinds of payment-list entry: a selectable payment method with texts, an icon
 * and a per-option status map, or a titled summary.
 */
package app.repayment.model

import java.net.URI
import loan.model.RepaymentOption

/**
 * Because the class is sealed, a when over PaymentItem covers both subtypes without an else
 * branch.
 */
sealed class PaymentItem {

    class PaymentMethod(
        val label: String?,
        val title: String?,
        val subtitle: String?,
        val isDefault: Boolean,
        val amountText: String?,
        val iconUrl: URI?,
        val isEnabled: Boolean,
        val repaymentStatus: Map<RepaymentOption, Int>,
        val paymentIconContentDescription: String,
    ) : PaymentItem()
    class PaymentSummary2(
        val title:String?,
        val description: String?
    ) : PaymentItem()
}
