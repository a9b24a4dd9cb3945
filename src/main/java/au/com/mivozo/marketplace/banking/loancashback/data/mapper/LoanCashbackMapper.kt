/*
 * Converts a loan cashback response body into the domain LoanCashback model. The public entry
 * point hands the manage-loan and cashback-request sections to separate section mappers, which
 * call list mappers for their items, steps and actions. Every list mapper keeps source order and
 * returns an empty list when given null. Steps stay nested under their parent cashback item rather
 * than being flattened.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.mapper

import au.com.mivozo.marketplace.banking.loancashback.data.model.CashbackRequestAction
import au.com.mivozo.marketplace.banking.loancashback.data.model.CashbackRequestItem
import au.com.mivozo.marketplace.banking.loancashback.data.model.LoanCashbackResponse
import au.com.mivozo.marketplace.banking.loancashback.data.model.ManageLoanAction
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

import app.cashback.model.CashbackRequestItem as CashbackRequestItem2
import app.cashback.model.LoanCashback
import app.cashback.model.ManageLoanAction as ManageLoanAction2
import app.cashback.model.CashbackRequestAction as CashbackRequestAction2

import onboarding.OnboardingRowType

private const val CASHBACK_REQUEST_TYPE_STEPS = "STEPS"

/**
 * The type is upper-cased before matching, so "steps", "Steps" and "STEPS" all give STEPS_TITLE.
 * Any other value, including an empty string, falls back to GENERAL.
 */
private fun mapCashbackRequestItemType(type: String) = when (type.uppercase()) {
    CASHBACK_REQUEST_TYPE_STEPS -> OnboardingRowType.STEPS_TITLE
    else -> OnboardingRowType.GENERAL
}

/**
 * The block passed to mapAttributes reads manageLoan and cashbackRequest from its receiver, and
 * each section goes to its own mapper.
 */
fun mapDataToDomainLoanCashback(loanCashbackResponse: ResponseBody<LoanCashbackResponse>): LoanCashback {
    return loanCashbackResponse.mapAttributes {
        LoanCashback(
            manageLoan = mapDataToDomainLoanCashbackManageLoan(this.manageLoan),
            cashbackRequest = mapDataToDomainLoanCashbackCashbackRequest(this.cashbackRequest)
        )
    }
}

/**
 * Only the items and actions lists go through further mapping; title and description are passed
 * through unchanged.
 */
fun mapDataToDomainLoanCashbackCashbackRequest(cashbackRequest: LoanCashbackResponse.CashBackRequest): LoanCashback.CashBackRequest {
    return LoanCashback.CashBackRequest(
        title = cashbackRequest.title,
        description = cashbackRequest.description,
        items = mapDataToDomainCashbackItems(cashbackRequest.items),
        actions = mapDataToDomainCashbackActions(cashbackRequest.actions)
    )
}

fun mapDataToDomainLoanCashbackManageLoan(manageLoan: LoanCashbackResponse.ManageLoan): LoanCashback.ManageLoan {
    return LoanCashback.ManageLoan(
        title = manageLoan.title,
        description = manageLoan.description,
        iconUrl = manageLoan.iconUrl,
        actions = mapDataToDomainManageLoanActions(manageLoan.actions)
    )
}

/**
 * Example: null gives an empty list, and [a, b] gives two ManageLoanAction2 values in the same
 * order with their four fields copied.
 */
fun mapDataToDomainManageLoanActions(list: List<ManageLoanAction>?): List<ManageLoanAction2> {
    return list?.map {
        ManageLoanAction2(
            title = it.title,
            description = it.description,
            actionType = it.actionType,
            style = it.style
        )
    } ?: emptyList()
}

/**
 * Every step is tagged STEPS_ITEM whatever its source says. The steps belong to the item that
 * holds them, as its steps field, so each keeps its place under that item.
 */
fun mapDatToDomainCashbackRequestSteps(list: List<CashbackRequestItem.CashbackRequestSteps>?): List<CashbackRequestItem2.CashbackRequestSteps> {
    return list?.map {
        CashbackRequestItem2.CashbackRequestSteps(
            type = OnboardingRowType.STEPS_ITEM,
            title = it.title,
            description = it.description,
            iconUrl = it.iconUrl
        )
    } ?: emptyList()
}

/**
 * actionUrl is copied along with title, actionType and style; the manage-loan actions carry a
 * description instead.
 */
fun mapDataToDomainCashbackActions(list: List<CashbackRequestAction>?): List<CashbackRequestAction2> {
    return list?.map {
        CashbackRequestAction2(
            title = it.title,
            actionType = it.actionType,
            style = it.style,
            actionUrl = it.actionUrl
        )
    } ?: emptyList()
}

/**
 * Each item's type string goes through mapCashbackRequestItemType, and its own steps list is
 * mapped into the item's steps field. The result has one output item per input item, however many
 * steps each has.
 */
private fun mapDataToDomainCashbackRequestItems(list: List<CashbackRequestItem>?): List<CashbackRequestItem2> {
    return list?.map {
        CashbackRequestItem2(
            type = mapCashbackRequestItemType(it.type),
            title = it.title,
            description = it.description,
            iconUrl = it.iconUrl,
            steps = mapDatToDomainCashbackRequestSteps(it.steps)
        )
    } ?: emptyList()
}

/**
 * This public function delegates to the private mapper, so callers get exactly its output.
 */
fun mapDataToDomainCashbackItems(list: List<CashbackRequestItem>?): List<CashbackRequestItem2> {
    return mapDataToDomainCashbackRequestItems(list)
}
