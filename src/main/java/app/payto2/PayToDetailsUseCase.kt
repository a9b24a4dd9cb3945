package app.payto2

import app.error.YieldFailure
import app.insurance.BeldeBexProductsUseCase
import app.payto.PayToService2
import v1.PayToDetailsWithLinkedAccount
import io.reactivex.rxjava3.core.Single

/**
 * Use case for retrieving PayTo details with linked accounts and PayIDs.
 *
 * This use case handles fetching details for both bank account and PayID-linked
 * PayTo agreements, and can optionally invalidate the cache before fetching.
 */
class PayToDetailsUseCase(
  private val getPayToDetailsUseCase: GetPayToByIdUseCase,
  private val getBeldeBexProductsUseCase: BeldeBexProductsUseCase,
  private val payToRepository: PayToService2,
) {
  /**
   * Retrieves detailed information for a specific PayTo agreement, including either
   * the linked bank account or PayID details based on the payment method type.
   *
   * @param payToId The ID of the PayTo agreement to retrieve
   * @param invalidateCache Whether to invalidate the PayTo cache before fetching
   * @return Single emitting PayToDetailsWithLinkedAccount with the agreement and its linked details
   */
  fun getPayToDetails(
    payToId: String,
    invalidateCache: Boolean,
  ): Single<PayToDetailsWithLinkedAccount> {
    // Optionally invalidate cache first
    if (invalidateCache) {
      // Runs when getPayToDetails is called, not on subscription, so each call clears the cache
      // once, whether the returned Single is subscribed never or repeatedly.
      payToRepository.invalidatePayToCache()
    }

    // Errors with YieldFailure when the ID is in neither list; that error passes through flatMap
    // unchanged.
    return getPayToDetailsUseCase
      .getPayToById(payToId)
      .flatMap { payToData ->
        val paymentMethod = payToData.paymentMethod
        // Exceptions thrown in this flatMap lambda, including the IllegalArgumentException for an
        // unknown type, end the Single with that error instead of escaping to the caller.
        if (paymentMethod != null) {
          // Determine if we're dealing with a bank account or PayID
          when (paymentMethod.paymentMethodType) {
            "BankAccount" -> {
              // Find the corresponding bank account in the user's accounts
              getBeldeBexProductsUseCase
                .loadBeldeBexProducts()
                .map { beldeBexProducts ->
                  val bankAccount =
                    beldeBexProducts.dallaLin.firstOrNull {
                      // The product id is compared to the payment method's account number; no
                      // match fails the Single with YieldFailure.
                      it.id == paymentMethod.accountNumber
                    } ?: throw YieldFailure() // Bank account not found

                  PayToDetailsWithLinkedAccount(
                    payToData = payToData,
                    linkedAccount = bankAccount,
                    payIdDetails = null,
                  )
                }
            }

            "PayID" ->
              paymentMethod.payIdDetails?.let { linkedPayIdDetails ->
                Single.just(
                  PayToDetailsWithLinkedAccount(
                    payToData = payToData,
                    linkedAccount = null,
                    payIdDetails =
                    PayToDetailsWithLinkedAccount.LinkedPayIdDetails(
                      type = linkedPayIdDetails.type,
                      display = linkedPayIdDetails.display,
                      value = linkedPayIdDetails.value,
                    ),
                  ),
                )
              } ?: throw YieldFailure() // PayID details missing

            else -> throw IllegalArgumentException() // Unsupported payment method type
          }
        } else {
          // No payment method: return the agreement without linked details
          Single.just(
            PayToDetailsWithLinkedAccount(
              payToData = payToData,
              linkedAccount = null,
              payIdDetails = null,
            ),
          )
        }
      }
  }
}
