/*
 * Treats an account as enabled when its number is absent from the stored disabled set, which is
 * read again on every call.
 */
package app.spending.usecase

import app.banking.LoanAccount
import app.spending.repository.SpendingRepository

class DisabledSpendingAccountFilter(
    private val spendingRepository: SpendingRepository
) {
    fun isEnabled(product: LoanAccount): Boolean =
        !spendingRepository.getDisabledSpendingAccounts().contains(product.accountNumber)
}
