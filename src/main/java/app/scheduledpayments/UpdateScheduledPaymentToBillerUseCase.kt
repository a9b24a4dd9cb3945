/*
 * Updates a scheduled biller payment through the service. The service cache is invalidated in
 * doOnComplete, so it is cleared only after a successful update and never on error.
 */
package app.scheduledpayments

import io.reactivex.rxjava3.core.Completable
import payment.schedule.ScheduledPaymentService
import payments2.ScheduledPayments.ScheduledPayment

class UpdateScheduledPaymentToBillerUseCase(
    private val scheduledPaymentsRepository: ScheduledPaymentService
) {
    fun updateToBiller(scheduledPaymentToBiller: ScheduledPayment): Completable =
        scheduledPaymentsRepository.updateScheduledPaymentToBiller(scheduledPaymentToBiller)
            .doOnComplete {
                scheduledPaymentsRepository.invalidateCache()
            }
}
