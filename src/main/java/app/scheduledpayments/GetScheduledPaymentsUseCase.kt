/*
 * Returns the service's scheduled-payments Single unchanged and adds no caching, mapping or error
 * handling of its own.
 */
package app.scheduledpayments

import io.reactivex.rxjava3.core.Single
import payments2.ScheduledPayments
import payment.schedule.ScheduledPaymentService

class GetScheduledPaymentsUseCase(
    private val scheduledPaymentsRepository: ScheduledPaymentService
) {
    fun getScheduledPayments(): Single<ScheduledPayments> {
        return scheduledPaymentsRepository.getScheduledPayments()
    }
}
