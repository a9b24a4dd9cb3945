package payments2

import app.account.biller.Account2
import app.account.biller.Biller2
import payments.PaymentTarget
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * A list of scheduled payments
 */
data class ScheduledPayments(
    val scheduledPaymentList: List<ScheduledPayment>,
    val disclaimer: String?
) {
    /**
     * A representation of a payment scheduled at some date in the future
     */
    data class ScheduledPayment(
        val id: String,
        val title: String,
        val description: String?,
        val amount: BigDecimal,
        val isEditable: Boolean,
        val source: Account2,
        val destination: Destination,
        val recurrence: Recurrence,
    ) {
        /**
         * The target of the scheduled payment
         */
        data class Destination(
            val type: PaymentTarget,
            val toAccount: Account2?,
            val toBiller: Biller2?
        )

        /**
         * Information about the frequency of the recurring payment
         */
        data class Recurrence(
            val isRecurring: Boolean,
            val frequency: String,
            val startDate: LocalDateTime,
            val endDate: LocalDateTime?,
            val nextPaymentDate: LocalDateTime?,
        )
    }
}
