/*
 * Holds the details of a transfer to another party. Every field is nullable, so code that reads a
 * receipt must handle any of them being absent.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName
data class TransferToOthersReceipt(val receiptNumber: String?,
                                   val receiptDate: String?,
                                   val amount: BigDecimal?,
                                   val fromAccount: Account?,
                                   val description: String?,
                                   val toAccount: Payee?,
                                   @field:SerializedName("endToEndId") val endToEndPaymentIdentifier: String?,
                                   @field:SerializedName("showOskoLogo") val showOskoReceipt: Boolean?)
