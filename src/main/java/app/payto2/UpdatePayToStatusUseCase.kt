package app.payto2

import app.payto.PayToService2
import brandresponse.ResponseStatus
import io.reactivex.rxjava3.core.Single

/**
 * Use case for updating the status of a PayTo agreement
 */
class UpdatePayToStatusUseCase(
  private val payToRepository: PayToService2,
) {
  /**
   * Updates the status of a PayTo agreement and invalidates the PayTo cache on success
   *
   * @param payToId The PayTo agreement ID
   * @param linkId The link ID
   * @param eventType Optional event type
   * @param validateOnly Flag passed through to the repository, false by default
   * @return Single emitting the PayToStatusResult
   */
  fun updatePayToStatus(
    payToId: String,
    linkId: String,
    eventType: String?,
    validateOnly: Boolean = false,
  ): Single<ResponseStatus> =
    payToRepository
      .updatePayToStatus(payToId, linkId, eventType, validateOnly)
      .doOnSuccess { payToRepository.invalidatePayToCache() }
}
