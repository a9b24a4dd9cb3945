/*
 * Accepts a description only when it is non-null, ScheduleChecker treats the timing as scheduled,
 * and length is exactly 18. It must also either not match the long no-emoji filter regex, or have
 * a baseMode above 18.
 */
package app.scheduledpayments

import account.model.InputRule
import payments.PaymentTiming

class TransferDescriptionValidator(private val isScheduledPaymentUseCase: ScheduleChecker) {

    fun isValidDescription(
        description: String?,
        baseMode: Int,
        length: Int,
        timing: PaymentTiming?
    ): Boolean {
        return description != null &&
                isScheduledPaymentUseCase.isScheduled(timing) &&
                length == 18 &&
                (!InputRule.TRANSFER_DESCRIPTION_LONG_WITHOUT_EMOJIS.filterRegex.matches(description) ||
                        baseMode > length)
    }

    private companion object
}
