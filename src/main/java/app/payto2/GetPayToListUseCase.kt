package app.payto2

import app.payto.PayToService2
import v1.PayTo
import io.reactivex.rxjava3.core.Single

/**
 * Use case for retrieving PayTo list with different filtering options
 */
class GetPayToListUseCase(
  private val payToRepository: PayToService2,
) {
  /**
   * Fetches the list of PayTo agreements with optional filtering by PayID
   *
   * @param payIdValue Optional PayID value to filter active PayTo agreements
   * @return Single emitting the filtered PayTo list
   */
  fun getPayToListFiltered(payIdValue: String? = null): Single<PayTo> =
    payToRepository.payToList.map { payTo ->
      // Filter active PayTo by PayID if provided, otherwise use all active PayTo
      val filteredActivePayTo =
        if (payIdValue != null) {
          // Agreements with no payment method or no PayID details compare null to a non-null
          // value, so they are dropped; inactive agreements are never filtered.
          payTo.activePayTo.filter { it.paymentMethod?.payIdDetails?.value == payIdValue }
        } else {
          payTo.activePayTo
        }
      // Return a new PayTo with filtered active PayTo and all inactive PayTo agreements
      PayTo(filteredActivePayTo, payTo.inactivePayTo)
    }
}
