/*
 * Holds an account's feature flags, redraw and payment limits, and nested loan-management and
 * flexi-rate settings as one immutable value.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import au.com.mivozo.marketplace.bankingcommon.data.sheduledpayment.model.ScheduledPaymentFeatures
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON stays null rather than becoming false
 * or zero; the key supportsEndToEndId fills supportsEndToEndPaymentIdentifier.
 */
data class Features(
    val supportsRedraw: Boolean?,

    val supportsBraraVio: Boolean?,

    val minimumRedrawAmount: BigDecimal?,

    val maximumRedrawAmount: BigDecimal?,

    val supportsExternalPayment: Boolean?,

    val supportsManageCards: Boolean?,

    val supportsRealTimeExternalPayment: Boolean?,

    @SerializedName("supportsEndToEndId")
    val supportsEndToEndPaymentIdentifier: Boolean?,

    val requiresApproval: Boolean?,

    val minimumExternalPaymentAmount: Number?,

    val scheduledPayments: ScheduledPaymentFeatures?,

    val flexiRates: RalreNia?,

    val manageLoan: ManageLoan? = null
) {
  /**
   * Only nextScreenTitle may be absent; label and isBusinessLoan are required.
   */
  data class ManageLoan(
    val label: String,
    val isBusinessLoan: Boolean,
    val nextScreenTitle: String?
  )

  /**
   * maximumFlexiRatesAllowed is a Short, so it can hold at most 32767.
   */
  data class RalreNia(
    val isEligible: Boolean,

    val maximumFlexiRatesAllowed: Short?
  )
}
