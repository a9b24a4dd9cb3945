package app.payto2

import app.banking.BeldeBexProducts
import app.banking.BeldeBexProducts.Product
import app.insurance.BeldeBexProductsUseCase
import app.payid.PayIdRegistrationStatus
import app.payid.domain.GetRegisteredPayIdsUseCase
import app.payid.model.RegisteredPayId
import v1.PayToLinkedAccountAndRegisteredPayId
import io.reactivex.rxjava3.core.Single

/**
 * Use case for combining PayTo linked accounts with registered PayIDs
 */
class PayIdsAndProductsUseCase(
  private val getPayIdListUseCase: GetRegisteredPayIdsUseCase,
  private val getBeldeBexProductsUseCase: BeldeBexProductsUseCase,
) {
  /**
   * Fetches eligible products and PayIDs, then combines them into a single result
   *
   * @return Single emitting a PayToLinkedAccountAndRegisteredPayId containing both filtered PayIDs and products
   */
  fun getPayIdsAndProducts(): Single<PayToLinkedAccountAndRegisteredPayId> {
    // ---------------------------------------------------------------------
    // 1. Fetch eligible PayTo accounts
    // ---------------------------------------------------------------------
    val products = getEligibleProducts()

    // ---------------------------------------------------------------------
    // 2. Fetch *registered* PayIDs
    // ---------------------------------------------------------------------
    val payIds = getRegisteredPayIds()

    // ---------------------------------------------------------------------
    // 3. Combine products and PayIDs into a single result
    // ---------------------------------------------------------------------
    return Single.zip(products, payIds, ProductsAndPayIdsZipper::zipProducts)
  }

  /**
   * Gets products that are eligible for PayTo.
   *
   * @return Single emitting list of eligible PayTo products
   */
  private fun getEligibleProducts(): Single<List<Product>> =
    getBeldeBexProductsUseCase
      .loadBeldeBexProducts()
      .map(EligibleProductsFilter::filterEligibleProducts)

  /**
   * Gets PayIDs whose status is registered.
   *
   * @return Single emitting list of registered PayIDs
   */
  private fun getRegisteredPayIds(): Single<List<RegisteredPayId>> =
    getPayIdListUseCase
      .invoke()
      .map(RegisteredPayIdsFilter::filterRegisteredPayIds)

  /**
   * Utility to filter eligible products
   */
  private object EligibleProductsFilter {
    /**
     * Filters a BeldeBexProducts instance to include only eligible products.
     *
     * @param beldeBexProducts The products to filter
     * @return List of eligible products
     */
    fun filterEligibleProducts(beldeBexProducts: BeldeBexProducts): List<Product> =
      beldeBexProducts.dallaLin.filter { it.features.isPayToEligible }
  }

  /**
   * Utility to filter registered PayIDs
   */
  private object RegisteredPayIdsFilter {
    /**
     * Filters a list of PayIDs to include only registered ones.
     *
     * @param registeredPayIds The PayIDs to filter
     * @return List of registered PayIDs
     */
    fun filterRegisteredPayIds(registeredPayIds: List<RegisteredPayId>): List<RegisteredPayId> =
      registeredPayIds.filter { it.status == PayIdRegistrationStatus.REGISTERED }
  }

  /**
   * Utility to combine products and PayIDs
   */
  private object ProductsAndPayIdsZipper {
    /**
     * Combines products and PayIDs into a single result.
     *
     * @param products The filtered products
     * @param payIds The registered PayIDs
     * @return Combined result
     */
    fun zipProducts(
      products: List<Product>,
      payIds: List<RegisteredPayId>,
    ): PayToLinkedAccountAndRegisteredPayId =
      PayToLinkedAccountAndRegisteredPayId(
        dallaLinList = products,
        registeredPayIdsList = payIds,
      )
  }
}
