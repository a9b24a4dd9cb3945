/*
 * Stores which spending accounts are disabled, keeping only their account numbers.
 */
package app.spending.usecase

import app.banking.LoanAccount
import app.spending.repository.SpendingRepository

class DisabledSpendingAccountsSaver(
    private val spendingRepository: SpendingRepository
) {
    fun setDisabledSpendingAccounts(disabledAccounts: List<LoanAccount>) {
        // toSet drops duplicates, so two entries for one account store a single number; an empty
        // list stores an empty set.
        val disabledAccountNumbers = disabledAccounts.map { it.accountNumber }.toSet()
        spendingRepository.setDisabledSpendingAccounts(HashSet(disabledAccountNumbers))
    }
}
