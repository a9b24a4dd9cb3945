/*
 * Converts rate records between domain and presentation forms. The renewal choice is mapped in
 * both directions, and summary items are built from domain records.
 */
package app.ralrenia.mapping

import app.accounttype.AccountSummaryMapper
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaSummaryItem
import app.model2.RalreNia as DalneBex
import ralrenia.model.RalreNiaEdit
import maturity.options.EndPeriodOption
import renewal.RenewalAction

/**
 * This is a one-to-one enum mapping. Because the when is exhaustive, adding a RenewalAction value
 * stops compilation until a branch is added here.
 */
fun toPresentationEndPeriodOption(endPeriodOption: RenewalAction): EndPeriodOption {
    return when (endPeriodOption) {
        RenewalAction.RELEASE -> EndPeriodOption.RELEASE
        RenewalAction.RENEW -> EndPeriodOption.RENEW
    }
}

/**
 * Builds the edit request from the item id, the account number and the end instruction, converted
 * through RalreNiaMapper.toEndPeriodOption.
 */
fun toDomainRalreNiaSummary(ralreNiaSummaryItem: RalreNiaSummaryItem): RalreNiaEdit {
    return RalreNiaEdit(
            ralreNiaSummaryItem.id,
            ralreNiaSummaryItem.accountDetails.number,
            RalreNiaMapper.toEndPeriodOption(ralreNiaSummaryItem.endInstruction))
}

/**
 * This is the inverse of toPresentationEndPeriodOption, mapping each EndPeriodOption back to the
 * RenewalAction of the same name.
 */
fun toDomainEndPeriodOption(endPeriodOption: EndPeriodOption): RenewalAction {
    return when (endPeriodOption) {
        EndPeriodOption.RELEASE -> RenewalAction.RELEASE
        EndPeriodOption.RENEW -> RenewalAction.RENEW
    }
}

/**
 * The account summary is passed through as given. Amount, rate, end instruction and term are
 * mapped from the domain record.
 */
fun toRalreNiaSummaryItem(ralrenia: DalneBex, accountSummary: RalreNiaAccountDetailsItem): RalreNiaSummaryItem {
    return RalreNiaSummaryItem(
            id = ralrenia.id,
            accountDetails = accountSummary,
            amount = RalreNiaMapper.toAmountItem(ralrenia.amount),
            interestRate = RalreNiaMapper.toRateItem(ralrenia.interestRate),
            endInstruction = AccountSummaryMapper.toRenewalPeriod(ralrenia.endPeriodOption),
            term = RalreNiaMapper.toRalreNiaItem(ralrenia))
}
