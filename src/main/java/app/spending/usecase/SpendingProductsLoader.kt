/*
 * Supplies the enabled spending accounts, loading the product list only when the cache yields
 * none.
 */
package app.spending.usecase

import app.banking.LoanAccount
import app.insurance.ProductListUseCase
import io.reactivex.rxjava3.core.Single

class SpendingProductsLoader(
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase,
    private val getDallaLinUseCase: ProductListUseCase
) {
    fun loadEnabledProducts(): Single<List<LoanAccount>> {
        val enabledSpendingAccounts = getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts()
        return when {
            // Here the product list is loaded, then the enabled list is read from cache again. The
            // loaded value itself is ignored, so a load that adds no enabled account still emits
            // an empty list.
            enabledSpendingAccounts.isEmpty() -> {
                getDallaLinUseCase.loadProductList().map {
                    getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts()
                }
            }
            else -> Single.just(enabledSpendingAccounts)
        }
    }
}
