/*
 * Shared helpers that convert account-number and financial-period data models into domain types.
 */
package au.com.mivozo.marketplace.bankingcommon.data.base

import account.model.AccountNumber as AccountNumber2
import app.error.TokenFailure
import app.model2.FinancialPeriod
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.account.model.FinancialPeriods

/**
 * A null value makes the !! throw NullPointerException, which is rethrown as TokenFailure.
 */
fun mapAccountNumber(number: AccountNumber): AccountNumber2 = try {
    AccountNumber2(value = number.value!!, display = number.display)
} catch (e: NullPointerException) {
    throw TokenFailure()
}

/**
 * A null period maps to null; the fields are positional, so their order must match the
 * constructor.
 */
fun mapFinancialPeriod(period: FinancialPeriods.FinancialPeriod?): FinancialPeriod? = period?.run {
    FinancialPeriod(interestEarned, interestPaid, residentWithholdingTax, nonResidentWithholdingTax, interestSaved)
}
