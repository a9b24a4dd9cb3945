/*
 * Classifies an AccountType as a deposit or loan account by checking it against a fixed set.
 */
package account.maintenance

import app.account.summary.AccountType

class AccountTypeFilter {
    fun isDepositOrLoanAccount(accountType: AccountType): Boolean {
        // Returns true for exactly ten listed values, including OTHER, and false for any other
        // AccountType.
        return accountType == AccountType.DEMAND_DEPOSIT ||
                accountType == AccountType.SAVINGS_DEPOSIT ||
                accountType == AccountType.TERM_DEPOSIT ||
                accountType == AccountType.MORTGAGE_LOAN ||
                accountType == AccountType.PERSONAL_LOAN ||
                accountType == AccountType.SMALL_BUSINESS_LOAN ||
                accountType == AccountType.COMMERCIAL_LOAN ||
                accountType == AccountType.LINE_OF_CREDIT ||
                accountType == AccountType.INSTALLMENT_LOAN ||
                accountType == AccountType.OTHER
    }
}
