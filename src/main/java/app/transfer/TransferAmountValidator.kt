/*
 * Checks an entered transfer amount and returns every failure it finds; an empty list means the
 * amount passed.
 */
package app.transfer

import app.error.AppFailure
import app.error.GatewayFailure
import app.error.JourneyFailure
import app.error.NetworkFailure
import payments.PaymentTiming
import app.scheduledpayments.ScheduleChecker
import app.util.toBigDecimalOrZero
import app.validation.isValidAmount
import java.math.BigDecimal

class TransferAmountValidator(
    private var isScheduledPaymentUseCase: ScheduleChecker
) {

    fun validateAmount(
        amount: String,
        availableTransferLimitAmount: BigDecimal?,
        amountLessThanMinimum: Boolean,
        selectedTiming: PaymentTiming?
    ): List<AppFailure> {
        val errors = ArrayList<AppFailure>()
        // A null limit counts as zero, so any positive amount exceeds it.
        val availableTransferLimit = availableTransferLimitAmount ?: BigDecimal.ZERO

        // An amount that fails format validation yields only NetworkFailure, and the other checks
        // are skipped.
        if (amount.isValidAmount()) {
            val amountAsBigDecimal =
                amount.toBigDecimalOrZero()

            // An amount below one fails unless the caller allows it; "0.50" with a null limit and
            // no schedule yields both JourneyFailure and GatewayFailure.
            if (amountAsBigDecimal.compareTo(MINIMUM_AMOUNT) < 0 && !amountLessThanMinimum) {
                errors.add(JourneyFailure())
            }

            if (availableTransferLimit < amountAsBigDecimal) {
                // Scheduled payments skip the limit check.
                if (!isScheduledPaymentUseCase.isScheduled(selectedTiming)) {
                    errors.add(GatewayFailure())
                }
            }
        } else {
            errors.add(NetworkFailure())
        }

        return errors
    }

    companion object {
        private val MINIMUM_AMOUNT: BigDecimal = BigDecimal.ONE
    }
}
