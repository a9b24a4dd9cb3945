/*
 * Checks that the text values a payment timing needs are present once validation is on: NOW needs
 * none, LATER needs the first, RECURRING needs all three.
 */
package app.scheduledpayments;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.NoWhenBranchMatchedException;

import payments.PaymentTiming;

@StabilityInferred(parameters = 0)
public final class ScheduleValidator {
    public boolean isValid(boolean validationRequired, PaymentTiming paymentTiming, String firstValue, String secondValue, String thirdValue) {
        boolean valid = true;
        // With validation off, every input passes, even a null timing.
        if (!validationRequired) {
            return true;
        }
        if (paymentTiming != null) {
            switch (paymentTiming) {
                case NOW:
                    break;
                case LATER:
                    // Null and empty count as missing; a single space counts as present, since
                    // only length is checked.
                    if (firstValue == null || firstValue.length() == 0) {
                        valid = false;
                    }
                    break;
                case RECURRING:
                    if ((firstValue == null || firstValue.length() == 0) || (secondValue == null || secondValue.length() == 0) || (thirdValue == null || thirdValue.length() == 0)) {
                        valid = false;
                    }
                    break;
                default:
                    // Reached only for a timing outside the three cases above.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            // A null timing fails whenever validation is required.
            valid = false;
        }
        return valid;
    }
}
