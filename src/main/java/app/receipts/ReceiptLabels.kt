/*
 * Picks the screen-title and receipt-title string resources for a receipt based on its payee type,
 * with payment resources for outgoing receipts and transfer resources for incoming ones. Because
 * each when is an expression with no else branch, it compiles only while the three listed cases
 * cover every PayeeType, so a new payee type must be added to both functions.
 */
package app.receipts

import account.model.PayeeType
import app.payments.model.PaymentReceipt
import app.payments.model.TransferReceipt
import app.payments.model.TransferReceiptTitle
import app.res.StringResources

/**
 * Each branch passes the screen-title resource first and the receipt-title resource second.
 */
fun outgoingLabels(receipt: PaymentReceipt): TransferReceiptTitle =
    when (receipt.type) {
        PayeeType.SELF -> TransferReceiptTitle(
            StringResources.payment_self_screen_title,
            StringResources.payment_self_receipt_title
        )
        PayeeType.OTHERS -> TransferReceiptTitle(
            StringResources.payment_others_screen_title,
            StringResources.payment_others_receipt_title
        )
        PayeeType.BPAY -> TransferReceiptTitle(
            StringResources.payment_bpay_screen_title,
            StringResources.payment_bpay_receipt_title
        )
    }

/**
 * Same layout as outgoingLabels, but with the transfer_ resources for each payee type.
 */
fun incomingLabels(receipt: TransferReceipt): TransferReceiptTitle =
    when (receipt.type) {
        PayeeType.SELF -> TransferReceiptTitle(
            StringResources.transfer_self_screen_title,
            StringResources.transfer_self_receipt_title
        )
        PayeeType.OTHERS -> TransferReceiptTitle(
            StringResources.transfer_others_screen_title,
            StringResources.transfer_others_receipt_title
        )
        PayeeType.BPAY -> TransferReceiptTitle(
            StringResources.transfer_bpay_screen_title,
            StringResources.transfer_bpay_receipt_title
        )
    }
