/*
 * Holds the shared fields for creating a scheduled payment: description, amount, source account
 * and recurrence. The class is open, so destination-specific requests can extend it.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber

import java.math.BigDecimal

open class ScheduledPaymentRequest(
    val description: String?,
    val amount: BigDecimal,
    val source: SourceAccount,
    val recurrence: Recurrence,
) {
    class SourceAccount(
        val name: String,
        val accountNumber: AccountNumber,
        val bsb: String,
    )

    /**
     * Frequency and endDate may be null, and dates stay as unparsed strings.
     */
    class Recurrence(
        val frequency: String?,
        val startDate: String,
        val endDate: String?,
    )
}
