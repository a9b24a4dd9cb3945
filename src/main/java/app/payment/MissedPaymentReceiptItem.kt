/*
 * Holds one missed payment receipt's display strings and its brand image drawable id.
 */
package app.payment

import androidx.annotation.DrawableRes

data class MissedPaymentReceiptItem(
    val receiptNumber: String,
    @DrawableRes val brandImage: Int,
    val policyNumber: String,
    val paymentAmount: String,
    val paymentDate: String
)
