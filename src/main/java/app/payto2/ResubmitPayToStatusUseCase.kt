package app.payto2

import app.payto.PayToService2
import brandresponse.ResponseStatus
import io.reactivex.rxjava3.core.Single

/**
 * Use case for resubmitting PayTo status
 */
class ResubmitPayToStatusUseCase(
  private val payToRepository: PayToService2,
) {
  /**
   * Resubmits the status of a PayTo agreement and invalidates the PayTo cache on success
   *
   * @param payToId The PayTo agreement ID
   * @param linkId The link ID
   * @param eventType Optional event type
   * @param validateOnly Flag passed through to the repository
   * @return Single emitting the PayToStatusResult
   */
  fun resubmitPayToStatus(
    payToId: String,
    linkId: String,
    eventType: String?,
    validateOnly: Boolean,
  ): Single<ResponseStatus> =
    payToRepository
      .resubmitPayToStatus(payToId, linkId, eventType, validateOnly)
      .doOnSuccess { payToRepository.invalidatePayToCache() }
}
