/*
 * Posts a scheduled biller payment through the service and clears the service cache in
 * doOnSuccess. Only a successful post invalidates the cache, and the service's payment is emitted
 * unchanged.
 */
package app.scheduledpayments

import io.reactivex.rxjava3.core.Single
import payment.schedule.ScheduledPaymentService
import payments2.ScheduledPayments.ScheduledPayment

class PostScheduledPaymentToBillerUseCase(
    val scheduledPaymentsRepository: ScheduledPaymentService
) {
    fun postToBiller(scheduledPaymentToBiller: ScheduledPayment): Single<ScheduledPayment> {
        return scheduledPaymentsRepository
            .postScheduledPaymentToBiller(scheduledPaymentToBiller)
            .doOnSuccess { scheduledPaymentsRepository.invalidateCache() }
    }
}
