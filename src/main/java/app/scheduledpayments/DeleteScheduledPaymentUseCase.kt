/*
 * Deletes a scheduled payment through the service. The service cache is invalidated only when the
 * deletion completes, so an error leaves the cache untouched.
 */
package app.scheduledpayments

import io.reactivex.rxjava3.core.Completable
import payment.schedule.ScheduledPaymentService

class DeleteScheduledPaymentUseCase(
    private val scheduledPaymentsRepository: ScheduledPaymentService
) {
    fun delete(recurringPaymentId: String): Completable = scheduledPaymentsRepository.deletePayment(recurringPaymentId)
        .doOnComplete {
            scheduledPaymentsRepository.invalidateCache()
        }
}
