/*
 * Holds the result of a PayID transfer; every field is nullable, so callers must cope with any of
 * them being absent, including the receipt number, date and amount.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account

import java.math.BigDecimal

data class TransferToPayIdResponse(
    val receiptNumber: String?,
    val receiptDate: String?,
    val amount: BigDecimal?,
    val fromAccount: Account?,
    val description: String?,
    val toAccount: PayIdPayee?,
    val endToEndId: String?,
    val showOskoLogo: Boolean?
)
