/*
 * Maps a RegisterRedrawConfirmation to ActionListItem rows: toItem picks a row class by section
 * type, and toAction builds each button.
 */
package ralrenia.mapping

import app.cashback.model.RegisterRedrawConfirmation
import app.datetime.toUri
import app.loans.model.ActionListItem
import au.com.aami.marketplace.R
import onboarding.NoteSectionType
import steps.ContinueAction

/**
 * Turns a redraw registration result into the rows of the confirmation screen: its sections in
 * the order received, then one button per action.
 */
object RedrawConfirmationMapper {

    fun map(confirmation: RegisterRedrawConfirmation): List<ActionListItem> =
        confirmation.items.map(::toItem) + confirmation.actions.map(::toAction)

    /**
     * The when has no else branch, so a new NoteSectionType value needs a branch here; NOTES rows
     * keep only the title and drop the description and icon.
     */
    private fun toItem(item: RegisterRedrawConfirmation.RegisterRedrawConfirmationItem): ActionListItem =
        when (item.type) {
            NoteSectionType.HEADER -> ActionListItem.HeaderItem(item.title, item.description, item.iconUrl?.toUri())
            NoteSectionType.GENERAL -> ActionListItem.GeneralItem(item.title, item.description, item.iconUrl?.toUri())
            NoteSectionType.NOTES -> ActionListItem.FooterNotesItem(item.title)
        }

    /**
     * An actionType that matches no ContinueAction name becomes DONE; any style other than exactly
     * "PRIMARY", "primary" included, gets the secondary background.
     */
    private fun toAction(action: RegisterRedrawConfirmation.RegisterRedrawConfirmationAction): ActionListItem =
        ActionListItem.ActionItem(
            title = action.title,
            actionType = ContinueAction.entries.firstOrNull { it.actionName == action.actionType } ?: ContinueAction.DONE,
            drawableRes = if (action.style == "PRIMARY") {
                R.drawable.loan_action_button_primary
            } else {
                R.drawable.loan_action_button_secondary
            }
        )
}
