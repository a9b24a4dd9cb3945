/*
 * Verifies an assurance product from passcode customer details, the same flow as the passcode
 * request variant. On success, it invalidates the product and active-profile caches, and it always
 * clears the cached assurance state afterwards.
 */
package app.auth8

import app.target.repository.TargetRepository
import app.account.repository.UserAccountService
import app.auth7.AssuranceProduct
import app.auth7.PasscodeCustomer
import app.product.api.BankingProductApi
import io.reactivex.rxjava3.core.Single

class VerifyProductAssuranceUseCase(
  private val registrationRepository: UserAccountService,
  private val clearCachedIdentityAssuranceLevelUseCase: ClearIdentityAssuranceCacheUseCase,
  private val productRepository: BankingProductApi,
  private val targetRepository: TargetRepository
) {

  private fun clearIdentityAssuranceCache() {
    clearCachedIdentityAssuranceLevelUseCase.clearAssuranceStateCache()
  }

  fun verifyProductAssurance(productRegistrationDetails: PasscodeCustomer): Single<AssuranceProduct> {
    // The result passes through unchanged; doOnSuccess runs only when a product is emitted, while
    // the doFinally clear also covers errors and cancellation.
    return registrationRepository.verifyAssuranceProduct(productRegistrationDetails)
      .doOnSuccess {
        // The product cache is invalidated before the profile cache, and both invalidations run
        // before the subscriber receives the verified product.
        productRepository.invalidateProductCache()
        targetRepository.invalidateActiveProfileCache()
      }
      .doFinally { clearIdentityAssuranceCache() }
  }
}
