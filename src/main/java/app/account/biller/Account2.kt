/*
 * Holds one account's product type, BSB, number, name, balance and redraw limits. Only the number
 * is required, and the optional payment Features are null by default.
 */
package app.account.biller

import account.model.AccountNumber
import product.ProductType
import scheduledpayment.ScheduledPaymentFeatures
import java.math.BigDecimal

/**
 * The supportsRedraw flag defaults to false. Both redraw bounds default to null independently of
 * it.
 */
data class Account2(
    val type: ProductType? = null,
    val bsb: String? = null,
    val number: AccountNumber,
    val name: String? = null,
    val availableBalance: BigDecimal? = null,
    val supportsRedraw: Boolean = false,
    val minimumRedrawAmount: BigDecimal? = null,
    val maximumRedrawAmount: BigDecimal? = null,
    val features: Features? = null,
) {
  data class Features(
      val supportsRealTimeExternalPayment: Boolean,
      val supportsEndToEndPaymentIdentifier: Boolean,
      val requiresApproval: Boolean,
      val scheduledPaymentFeatures: ScheduledPaymentFeatures)
}
