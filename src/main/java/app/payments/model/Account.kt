/*
 * Describes a bank account used in payments: its BSB, number, name, balance, redraw limits and the
 * payment features it allows. It is Describable, so it can be serialized and labelled, and its
 * label is the BSB.
 */
package app.payments.model

import app.account.summary.AccountNumber2
import app.account.summary.AccountType
import java.io.Serializable
import java.math.BigDecimal

/**
 * The three trailing flags default to false and scheduledPaymentFeatures to all-false, so callers
 * that omit them get an account with those features off.
 */
data class Account(
    val bsb: String?,
    val number: AccountNumber2,
    val name: String?,
    val type: AccountType?,
    val balance: BigDecimal?,
    val supportsRedraw: Boolean,
    val minimumRedrawAmount: BigDecimal?,
    val maximumRedrawAmount: BigDecimal?,
    val supportsRealTimeExternalPayment: Boolean = false,
    val supportsEndToEndPaymentIdentifier: Boolean = false,
    val requiresApproval: Boolean = false,
    val scheduledPaymentFeatures: ScheduledPaymentFeatures = ScheduledPaymentFeatures()
) : Describable {
    /**
     * Returns bsb unchanged, so the label is null whenever bsb is null.
     */
    override val label: String?
        get() = bsb

    /**
     * Serializable so it can be written along with the Serializable Account that holds it.
     */
    data class ScheduledPaymentFeatures(
        val supportsPaySelf: Boolean = false,
        val supportsPayOther: Boolean = false,
        val supportsPayBiller: Boolean = false
    ) : Serializable
}
