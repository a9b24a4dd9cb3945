/*
 * Lists the spending accounts to use: cached products narrowed by activeRalreNiaLoans, then only
 * those not in the disabled set. Nothing is fetched, so an empty cache gives an empty list.
 */
package app.spending.usecase

import app.banking.LoanAccount
import app.common.filter.activeRalreNiaLoans
import app.product.api.BankingProductApi

class EnabledSpendingAccountsUseCase(
    private val productRepository: BankingProductApi,
    private val isSpendingAccountEnabledUseCase: DisabledSpendingAccountFilter
) {
    fun getEnabledSpendingAccounts(): List<LoanAccount> =
        productRepository.getDallaLinFromCache().activeRalreNiaLoans().filter {
            isSpendingAccountEnabledUseCase.isEnabled(it)
        }
}
