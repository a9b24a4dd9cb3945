/*
 * Transfer-side account model in which every field defaults to null, so the mappers can fill in
 * only the number. Features holds the account's redraw limits, real-time payment, approval and
 * scheduled payment capabilities.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.sheduledpayment.model.ScheduledPaymentFeatures
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Account(
    val type: String? = null,
    val bsb: String? = null,
    val number: AccountNumber? = null,
    val name: String? = null,
    val availableBalance: BigDecimal? = null,
    val features: Features? = null
) {
    data class Features(
        val supportsRedraw: Boolean?,
        val minimumRedrawAmount: BigDecimal?,
        val maximumRedrawAmount: BigDecimal?,
        val supportsRealTimeExternalPayment: Boolean?,
        @field:SerializedName("supportsEndToEndId")
        val supportsEndToEndPaymentIdentifier: Boolean?,
        val requiresApproval: Boolean?,
        val scheduledPayments: ScheduledPaymentFeatures?
    )
}
