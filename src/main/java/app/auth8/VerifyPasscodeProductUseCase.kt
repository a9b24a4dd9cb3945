/*
 * Verifies an assurance product from a passcode request through the account service and keeps
 * dependent caches in step. A success drops the product and active-profile caches, and the
 * assurance state cache is cleared whatever the outcome.
 */
package app.auth8

import app.target.repository.TargetRepository
import app.account.repository.UserAccountService
import app.auth7.AssuranceProduct
import app.auth7.PasscodeRequest
import app.product.api.BankingProductApi
import io.reactivex.rxjava3.core.Single

class VerifyPasscodeProductUseCase(
  private val registrationRepository: UserAccountService,
  private val clearCachedIdentityAssuranceLevelUseCase: ClearIdentityAssuranceCacheUseCase,
  private val productRepository: BankingProductApi,
  private val targetRepository: TargetRepository
) {

  private fun clearIdentityAssuranceCache() {
    clearCachedIdentityAssuranceLevelUseCase.clearAssuranceStateCache()
  }

  fun verifyPasscodeProduct(productIdPasscodeRegistration: PasscodeRequest): Single<AssuranceProduct> {
    // The assurance cache is cleared in doFinally, which runs after success, after error and on
    // disposal, so it never outlives a verification attempt.
    return registrationRepository.verifyAssuranceProduct(productIdPasscodeRegistration)
      .doOnSuccess {
        // Product and profile caches are dropped only after a successful result, so a failed
        // verification keeps the existing cached values.
        productRepository.invalidateProductCache()
        targetRepository.invalidateActiveProfileCache()
      }
      .doFinally { clearIdentityAssuranceCache() }
  }
}
