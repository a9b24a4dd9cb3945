/*
 * Describes a scheduled payment as read from JSON with Gson annotations: one source, one
 * destination and a recurrence schedule. Most destination fields are nullable, so the one shape
 * fits destinations that use bsb and account number or a biller code.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName
data class ScheduledPaymentResponse(
    val title: String?,
    val description: String?,
    val editable: Boolean,
    val amount: BigDecimal,
    val source: Source,
    val destination: Destination,
    val recurrence: Recurrence,
) {
    data class Source(
        val name: String,
        val bsb: String,
        val accountNumber: AccountNumber,
        val availableBalance: BigDecimal?,
    )

    data class Destination(
        val name: String,
        val destinationType: String,
        @SerializedName("type") val subType: String?,
        val bsb: String?,
        val accountNumber: AccountNumber?,
        val billerCode: String?,
        @SerializedName("customerReferenceNumber") val referenceNumber: String?,
        val availableBalance: BigDecimal?,
    )

    data class Recurrence(
        val recurring: Boolean,
        val frequency: String,
        val startDate: String,
        val endDate: String?,
        val nextPaymentDate: String?,
    )
}
