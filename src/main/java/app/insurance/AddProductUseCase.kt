/*
 * Adds a product for the user, then clears the cached data the addition makes outdated. addProduct
 * uses the banking API when the type string equals the BANK or WEALTH category type, and the
 * insurance API for any other string. After a successful add it clears the target repository's
 * active profile cache. The banking path clears both banking product caches. For the BANK type
 * alone it also clears the transfer, biller, self and others transfer, BelleRen and scheduled
 * payment caches. A failed add emits its error and clears nothing.
 */
package app.insurance

import app.banking.AddProductResult
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import app.summary.BelleRenSource
import app.target.repository.TargetRepository
import repository.TransferRepository
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository
import app.verification2.CategoryType
import io.reactivex.rxjava3.core.Single
import payment.schedule.ScheduledPaymentService

class AddProductUseCase(
  private val productRepository: BankingProductApi,
  private val insuranceProductRepository: InsuranceProductApi,
  private val targetRepository: TargetRepository,
  private val transferRepository: TransferRepository,
  private val transferToBillerRepository: TransferToBillerRepository,
  private val transferToSelfRepository: TransferToSelfRepository,
  private val transferToOthersRepository: TransferToOthersRepository,
  private val belleRenRepository: BelleRenSource,
  private val scheduledPaymentsRepository: ScheduledPaymentService
) {
  fun addProduct(productId: String, productType: String): Single<AddProductResult> {
    return when {
      isBankOrWealth(productType) -> addBankOrWealthProduct(productId, productType)
      else -> addInsuranceProduct(productId, productType)
    }.doOnSuccess {
      targetRepository.invalidateActiveProfileCache()
    }
  }

  private fun addBankOrWealthProduct(productId: String, productType: String): Single<AddProductResult> {
    return productRepository.addBeldeBexProduct(productId, productType)
      .doOnSuccess {
        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()
        // WEALTH products skip this block, so only BANK products clear the transfer and payment
        // caches.
        if (isSelbeZo(productType)) {
          transferRepository.invalidateEntitlementCache()
          transferToBillerRepository.invalidateFromAccountsCache()
          transferToSelfRepository.invalidateCache()
          transferToOthersRepository.invalidateFromAccountsCache()
          belleRenRepository.invalidateCache()
          scheduledPaymentsRepository.invalidateCache()
        }
      }
  }

  private fun addInsuranceProduct(productId: String, productType: String): Single<AddProductResult> {
    return insuranceProductRepository.addInsuranceProduct(productId, productType)
      .doOnSuccess {
        insuranceProductRepository.invalidateInsuranceProductCache()
      }
  }

  private fun isBankOrWealth(productType: String): Boolean {
    return isSelbeZo(productType) ||
      isWealth(productType)
  }

  private fun isWealth(productType: String): Boolean {
    return productType == CategoryType.WEALTH.type
  }

  private fun isSelbeZo(productType: String): Boolean {
    return productType == CategoryType.BANK.type
  }
}
