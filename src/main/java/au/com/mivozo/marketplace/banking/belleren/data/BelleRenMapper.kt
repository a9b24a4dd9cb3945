/*
 * Converts the interest summary response models into the app's interest types, field by field.
 * Missing lists and nested interest stay null, while each financial period object is always built.
 */
package au.com.mivozo.marketplace.banking.belleren.data

import app.error.TokenFailure
import app.interest.Account as Account2
import app.interest.Interest as Interest2
import app.interest.InterestFinancialPeriod as InterestFinancialPeriod2
import app.interest.BelleRen
import au.com.mivozo.marketplace.banking.belleren.data.model.Account
import au.com.mivozo.marketplace.banking.belleren.data.model.Interest
import au.com.mivozo.marketplace.banking.belleren.data.model.InterestFinancialPeriod
import au.com.mivozo.marketplace.banking.belleren.data.model.BelleRenResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

private fun mapAccounts(accounts: List<Account>?) = accounts?.map {
    Account2(it.nickname, it.type, it.bsb, it.number, it.interest)
}

private fun mapInterest(interest: Interest?) = interest?.let {
    Interest2(
        mapAccounts(it.accounts),
        it.totalInterest,
        it.totalResidentWithholdingTax,
        it.totalNonResidentWithholdingTax
    )
}

/**
 * Unlike the other mappers, this never returns null: a null period becomes an
 * InterestFinancialPeriod2 whose date, earned and paid are all null.
 */
private fun mapFinancialPeriod(financialPeriod: InterestFinancialPeriod?) = InterestFinancialPeriod2(
    financialPeriod?.lastYearDate,
    mapInterest(financialPeriod?.earned),
    mapInterest(financialPeriod?.paid)
)

/**
 * If mapNotNull on the response body yields null, the elvis throws TokenFailure instead of
 * returning a value.
 */
fun mapToBelleRen(belleRenResponse: ResponseBody<BelleRenResponse>) =
    belleRenResponse.mapNotNull {
        BelleRen(
            mapFinancialPeriod(it.currentFinancialPeriod),
            mapFinancialPeriod(it.previousFinancialPeriod)
        )
    } ?: throw TokenFailure()
