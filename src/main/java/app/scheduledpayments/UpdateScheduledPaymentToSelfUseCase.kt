/*
 * Updates a scheduled payment to self through the service. The service cache is invalidated in
 * doOnComplete, so it is cleared only after a successful update and never on error.
 */
package app.scheduledpayments

import io.reactivex.rxjava3.core.Completable
import payment.schedule.ScheduledPaymentService
import payments2.ScheduledPayments.ScheduledPayment

class UpdateScheduledPaymentToSelfUseCase(
    private val scheduledPaymentsRepository: ScheduledPaymentService
) {
    fun updateToSelf(scheduledPaymentToSelf: ScheduledPayment) : Completable = scheduledPaymentsRepository.updateScheduledPaymentToSelf(scheduledPaymentToSelf)
        .doOnComplete {
            scheduledPaymentsRepository.invalidateCache()
        }
}
