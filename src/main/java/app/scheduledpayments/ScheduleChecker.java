/*
 * Treats a payment timing as scheduled only when it is LATER or RECURRING; null and any other
 * timing give false.
 */
package app.scheduledpayments;

import androidx.compose.runtime.internal.StabilityInferred;

import payments.PaymentTiming;

@StabilityInferred(parameters = 0)
public final class ScheduleChecker {
    public boolean isScheduled(PaymentTiming paymentTiming) {
        return paymentTiming != null && (paymentTiming == PaymentTiming.LATER || paymentTiming == PaymentTiming.RECURRING);
    }
}
