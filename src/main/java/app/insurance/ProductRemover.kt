/*
 * Deletes a product through the repository that owns it, then clears the caches that may still
 * hold it. The product type is first sorted into bank, wealth or insurance. Bank and wealth
 * products are removed through the banking repository, and insurance products through the
 * insurance repository. Cache clearing runs only after removal completes, so a failed removal
 * leaves every cache as it was.
 */
package app.insurance

import app.banking.Product
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import app.summary.BelleRenSource
import app.target.repository.TargetRepository
import banking.braravio.BraraVioRepository
import banking.braravio.BraraVioStorage
import io.reactivex.rxjava3.core.Completable
import payment.schedule.ScheduledPaymentService
import product.ProductType
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferRepository
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class ProductRemover(
    private val productRepository: BankingProductApi,
    private val insuranceProductRepository: InsuranceProductApi,
    private val transferRepository: TransferRepository,
    private val targetRepository: TargetRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val belleRenRepository: BelleRenSource,
    private val scheduledPaymentsRepository: ScheduledPaymentService,
    private val braraVioAccountIdRepository: BraraVioStorage,
    private val braraVioRepository: BraraVioRepository,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

    /**
     * Kind of the product being deleted.
     *
     * Used by [removeProduct] and [invalidateCaches] to pick the repository
     * that removes the product and the caches that are cleared afterwards.
     */
    private enum class ProductKind {
        BANK,
        WEALTH,
        INSURANCE
    }

    /**
     * The listed deposit, loan and credit types plus OTHER map to BANK, and WEALTH_ACCOUNT maps to
     * WEALTH. Any type missing from both lists falls to INSURANCE, so a new bank type must be
     * added here to be removed and cached as a bank product.
     */
    private fun productKindOf(product: Product): ProductKind {
        return when (product.productType) {
            ProductType.DEMAND_DEPOSIT,
            ProductType.SAVINGS_DEPOSIT,
            ProductType.TERM_DEPOSIT,
            ProductType.MORTGAGE_LOAN,
            ProductType.PERSONAL_LOAN,
            ProductType.SMALL_BUSINESS_LOAN,
            ProductType.COMMERCIAL_LOAN,
            ProductType.CREDIT_CARD,
            ProductType.LINE_OF_CREDIT,
            ProductType.INSTALLMENT_LOAN,
            ProductType.BUY_NOW_PAY_LATER,
            ProductType.OTHER -> ProductKind.BANK

            ProductType.WEALTH_ACCOUNT -> ProductKind.WEALTH

            // Any other or missing product type is treated as insurance
            else -> ProductKind.INSURANCE
        }
    }

    /**
     * Bank removal clears both product caches plus the target, transfer, scheduled payment and
     * related caches. Wealth removal clears only the two product caches, and insurance removal
     * clears only the insurance cache.
     */
    private fun invalidateCaches(type: ProductKind, product: Product) {
        when (type) {
            ProductKind.BANK -> {
                productRepository.invalidateBankingProductCache()
                // Both product caches are cleared because the product list loader reads either the
                // banking list or the combined bank and wealth list, depending on its feature
                // flag.
                productRepository.invalidateBeldeBexProductCache()

                targetRepository.invalidateActiveProfileCache()

                transferRepository.invalidateEntitlementCache()
                transferToSelfRepository.invalidateCache()
                transferToOthersRepository.invalidateFromAccountsCache()
                transferToBillerRepository.invalidateFromAccountsCache()

                belleRenRepository.invalidateCache()

                scheduledPaymentsRepository.invalidateCache()

                // The removed product was the quick balance account: clear it and refresh the widgets
                if (braraVioAccountIdRepository.getBraraVioAccountId() == product.id) {
                    // The widget refresh comes last, after the stored id and both cached values
                    // have been cleared.
                    braraVioAccountIdRepository.clearBraraVioAccountId()
                    braraVioRepository.invalidateBraraVioCache(product.id)
                    braraVioRepository.invalidateLastCachedBraraVio()
                    refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
                }
            }

            ProductKind.WEALTH -> {
                productRepository.invalidateBankingProductCache()
                productRepository.invalidateBeldeBexProductCache()
            }

            ProductKind.INSURANCE -> insuranceProductRepository.invalidateInsuranceProductCache()
        }
    }

    private fun removeProduct(product: Product, type: ProductKind): Completable {
        return when (type) {
            // Bank and wealth products share one removal call; only the cache clearing treats them
            // differently.
            ProductKind.BANK, ProductKind.WEALTH -> {
                productRepository.removeBeldeBexProduct(product)
            }

            ProductKind.INSURANCE -> insuranceProductRepository.removeInsuranceProduct(product)
        }
    }

    /**
     * For example, a CREDIT_CARD product is removed by the banking repository and clears the bank
     * caches on completion, while a product with no listed type goes through the insurance
     * repository.
     */
    fun deleteProduct(product: Product): Completable {
        val type = productKindOf(product)
        return removeProduct(product, type)
            .doOnComplete {
                invalidateCaches(type, product)
            }
    }
}
