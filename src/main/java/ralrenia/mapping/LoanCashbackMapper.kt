/*
 * Maps a LoanCashback.ManageLoan to ManageLoanTopItem entries: map builds the single title item
 * and passes each action through toAction, which chooses the action type and the button
 * background.
 */
package ralrenia.mapping

import app.cashback.model.LoanCashback
import app.cashback.model.ManageLoanAction
import app.datetime.toUri
import app.loans.model.ManageLoanTopItem
import au.com.aami.marketplace.R
import steps.NextDoneAction

/**
 * Builds the top of the manage-loan screen: the loan's title row, then one button per action.
 */
object LoanCashbackMapper {

    /**
     * Null or empty actions leave only the title item; the spoken text joins title and description
     * with ". ".
     */
    fun map(manageLoan: LoanCashback.ManageLoan): List<ManageLoanTopItem> =
        listOf<ManageLoanTopItem>(
            ManageLoanTopItem.ManageLoanTitleItem(
                title = manageLoan.title,
                description = manageLoan.description,
                contentDescription = "${manageLoan.title}. ${manageLoan.description}",
                iconUrl = manageLoan.iconUrl?.toUri()
            )
        ) + manageLoan.actions.orEmpty().map(::toAction)

    /**
     * An actionType that no NextDoneAction name matches becomes DONE; only the exact style
     * "PRIMARY" gets the primary background.
     */
    private fun toAction(action: ManageLoanAction): ManageLoanTopItem =
        ManageLoanTopItem.ActionItem(
            title = action.title,
            description = action.description,
            actionType = NextDoneAction.entries.firstOrNull { it.actionName == action.actionType } ?: NextDoneAction.DONE,
            contentDescription = "${action.title}. ${action.description}",
            drawableRes = if (action.style == "PRIMARY") {
                R.drawable.loan_action_button_primary
            } else {
                R.drawable.loan_action_button_secondary
            }
        )
}
