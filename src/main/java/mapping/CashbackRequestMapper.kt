/*
 * Maps a cashback request with no shared state. toCashbackRequest sends each received row through
 * toItems, which picks the row kind and uses stepPosition to place each step. It sends each action
 * through toAction. Null item or action lists yield no rows or no actions.
 */
package mapping

import app.cashback.model.CashbackRequestAction
import app.cashback.model.LoanCashback
import app.datetime.toUri
import app.loans.model.CashbackRequest
import app.loans.model.CashbackRequestActionItem
import app.loans.model.CashbackRequestItem
import app.loans.model.CashbackRequestTitle
import onboarding.OnboardingRowType
import steps.NextDoneAction
import steps.StepPosition
import steps.StepSection
import app.cashback.model.CashbackRequestItem as CashbackRequestRow

/**
 * Builds the cashback request screen: the description as its first row, then each row of the
 * request in the order received (a steps row is followed by its steps), and the request's actions.
 */
object CashbackRequestMapper {

    /**
     * The description row is always present, even when items is null, so the list is never empty.
     */
    fun toCashbackRequest(cashbackRequest: LoanCashback.CashBackRequest): CashbackRequest =
        CashbackRequest(
            cashbackRequestTitle = CashbackRequestTitle(cashbackRequest.title),
            cashbackRequestItems = listOf<CashbackRequestItem>(
                CashbackRequestItem.CashbackRequestTitleDescription(cashbackRequest.description)
            ) + cashbackRequest.items.orEmpty().flatMap(::toItems),
            cashbackRequestActionItem = cashbackRequest.actions.orEmpty().map(::toAction),
        )

    /**
     * With no else branch, this compiles only while the listed types cover every row type, so a
     * new row type must be mapped here.
     */
    private fun toItems(row: CashbackRequestRow): List<CashbackRequestItem> = when (row.type) {
        // Both steps kinds give one title row followed by one row per step. A row whose steps are
        // null gives only the title row.
        OnboardingRowType.STEPS_TITLE, OnboardingRowType.STEPS_ITEM -> {
            val steps = row.steps.orEmpty()
            listOf<CashbackRequestItem>(
                CashbackRequestItem.CashbackRequestStepsTitleItem(
                    type = StepSection.STEPS_TITLE,
                    title = row.title,
                    description = row.description,
                    iconUrl = row.iconUrl?.toUri(),
                )
            ) + steps.mapIndexed { index, step ->
                CashbackRequestItem.CashbackRequestStepsItem(
                    type = StepSection.STEPS_ITEM,
                    title = step.title,
                    description = step.description,
                    contentDescription = "${step.title}. ${step.description}",
                    stepsItemType = stepPosition(index, steps.size),
                    iconUrl = step.iconUrl?.toUri(),
                )
            }
        }
        // A null description becomes empty text, but contentDescription leaves it out: title
        // "Fees" with no description reads "Fees", and with description "Waived" reads "Fees.
        // Waived".
        OnboardingRowType.GENERAL -> listOf(
            CashbackRequestItem.CashbackRequestGeneralItem(
                type = StepSection.GENERAL,
                title = row.title,
                description = row.description.orEmpty(),
                contentDescription = listOfNotNull(row.title, row.description).joinToString(". "),
                iconUrl = row.iconUrl?.toUri(),
            )
        )
    }

    /**
     * The single check comes first, so one step is SINGLE, not HEAD. For count 3, indices 0, 1 and
     * 2 give HEAD, MIDDLE and TAIL; for count 2, HEAD and TAIL.
     */
    private fun stepPosition(index: Int, count: Int): StepPosition = when {
        count == 1 -> StepPosition.STEPS_ITEM_SINGLE
        index == 0 -> StepPosition.STEPS_ITEM_HEAD
        index == count - 1 -> StepPosition.STEPS_ITEM_TAIL
        else -> StepPosition.STEPS_ITEM_MIDDLE
    }

    /**
     * actionType is matched to actionName by exact string, and any unmatched value falls back to
     * DONE.
     */
    private fun toAction(action: CashbackRequestAction): CashbackRequestActionItem =
        CashbackRequestActionItem(
            title = action.title,
            actionType = NextDoneAction.entries.firstOrNull { it.actionName == action.actionType } ?: NextDoneAction.DONE,
            actionUrl = action.actionUrl.toUri(),
        )
}
