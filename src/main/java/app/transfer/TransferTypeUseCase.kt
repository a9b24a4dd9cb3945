/*
 * Chooses scheduled, real-time or standard mode for a transfer from its timing, its payee type and
 * its pair of accounts.
 */
package app.transfer

import app.transfer.TransferMode
import app.payments.model.Account
import app.payments.model.PayeeAccountDetails
import app.scheduledpayments.ScheduleChecker
import account.model.PayeeType
import payments.PaymentTiming

class TransferTypeUseCase(
        private val isFromAccountAndToAccountRealTimeEnabledUseCase: EligibilityChecker,
        private val isScheduledPaymentUseCase: ScheduleChecker


) {

    fun resolveTransferType(
            fromAccount: Account?,
            toAccount: PayeeAccountDetails?,
            recurrenceType: PaymentTiming,
            transferType: PayeeType
    ): TransferMode {
        // The checks run in order, so scheduled timing wins: an OTHERS transfer set for later is
        // SCHEDULED even when real-time is possible. canProceed is called only for OTHERS payees
        // whose timing is not scheduled.
        return when {
            isScheduledPaymentUseCase.isScheduled(recurrenceType) -> TransferMode.SCHEDULED
            (transferType == PayeeType.OTHERS) && isFromAccountAndToAccountRealTimeEnabledUseCase.canProceed(fromAccount, toAccount) -> TransferMode.REAL_TIME
            else -> TransferMode.STANDARD
        }
    }
}
