/*
 * Asks to send an amount from an account to a payee, with an optional description and end-to-end
 * identifier.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName
/**
 * The identifier goes out under the key endToEndId, and realTime stays false unless the caller
 * sets it.
 */
class TransferToOthersRequest(val fromAccount: Account,
                              val toAccount: Payee,
                              val amount: BigDecimal,
                              val description: String?,
                              @field:SerializedName("endToEndId") val endToEndPaymentIdentifier: String?,
                              val realTime: Boolean = false)
