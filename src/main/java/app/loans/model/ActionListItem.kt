/*
 * Row kinds for an action list; because the class is sealed, a when over ActionListItem is
 * exhaustive with these four cases.
 */
package app.loans.model

import androidx.annotation.DrawableRes
import steps.ContinueAction
import java.io.Serializable
import java.net.URI

sealed class ActionListItem: Serializable {
    data class ActionItem(val title: String,
                          val actionType: ContinueAction,
                          @DrawableRes val drawableRes: Int) : ActionListItem()

    data class GeneralItem(val title: String?,
                           val description: String?,
                           val iconUrl: URI?) : ActionListItem()

    data class HeaderItem(val title: String?,
                          val description: String?,
                          val iconUrl: URI?) : ActionListItem()

    data class FooterNotesItem(val title: String?) : ActionListItem()
}
