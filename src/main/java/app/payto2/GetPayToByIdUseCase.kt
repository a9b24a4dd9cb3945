package app.payto2

import app.error.YieldFailure
import v1.PayTo.PayToData
import io.reactivex.rxjava3.core.Single

/**
 * Use case for finding a single PayTo agreement by its ID
 */
class GetPayToByIdUseCase(
  private val getPayToListUseCase: GetPayToListUseCase,
) {
  /**
   * Fetches detailed information for a specific PayTo agreement by its ID.
   *
   * @param payToId The unique identifier for the PayTo agreement
   * @return Single emitting the PayToData for the requested agreement
   * @throws YieldFailure if no agreement is found with the given ID
   */
  fun getPayToById(payToId: String): Single<PayToData> =
    getPayToListUseCase
      .getPayToListFiltered()
      .map { payTo ->
        // Combine and search for the specific PayTo
        val allPayTo = payTo.activePayTo + payTo.inactivePayTo
        // Thrown inside map, it arrives as the Single's error; active entries are searched first,
        // so an ID in both lists returns the active one.
        allPayTo.firstOrNull { it.id == payToId } ?: throw YieldFailure()
      }
}
