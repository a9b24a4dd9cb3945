package app.payto2

import app.payto.PayToService2
import v1.PayToUpdatePaymentMethod
import brandresponse.ResponseStatus
import io.reactivex.rxjava3.core.Single

/**
 * Use case for updating the payment method of a PayTo agreement
 */
class UpdatePayToPaymentMethodUseCase(
  private val payToRepository: PayToService2,
) {
  /**
   * Updates the payment method for a PayTo agreement and invalidates the PayTo cache on success
   *
   * @param payToId The PayTo agreement ID
   * @param payToUpdatePaymentMethod Payment method update information
   * @return Single emitting the PayToStatusResult
   */
  fun updatePayToPaymentMethod(
    payToId: String,
    payToUpdatePaymentMethod: PayToUpdatePaymentMethod,
  ): Single<ResponseStatus> =
    payToRepository
      .updatePayToPaymentMethod(payToId, payToUpdatePaymentMethod)
      .doOnSuccess { payToRepository.invalidatePayToCache() }
}
