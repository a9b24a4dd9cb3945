/*
 * Decides whether two scheduled payments show the same content, using only the source bsb,
 * description, amount and the four recurrence fields. Any other field may differ without breaking
 * equality.
 */
package app.scheduledpayments

import payments2.ScheduledPayments.ScheduledPayment

class ScheduledPaymentDiffer {
    fun areContentsTheSame(
        oldScheduledPayment: ScheduledPayment,
        newScheduledPayment: ScheduledPayment
    ): Boolean {
        // The description check uses ignoreCase = true, so "Rent" and "RENT" match. Amount uses
        // compareTo == 0 rather than equals.
        return oldScheduledPayment.source.bsb == newScheduledPayment.source.bsb &&
                oldScheduledPayment.description.equals(newScheduledPayment.description, true) &&
                oldScheduledPayment.recurrence.frequency == newScheduledPayment.recurrence.frequency &&
                oldScheduledPayment.recurrence.startDate == newScheduledPayment.recurrence.startDate &&
                oldScheduledPayment.amount.compareTo(newScheduledPayment.amount) == 0 &&
                oldScheduledPayment.recurrence.endDate == newScheduledPayment.recurrence.endDate &&
                oldScheduledPayment.recurrence.isRecurring == newScheduledPayment.recurrence.isRecurring
    }
}
