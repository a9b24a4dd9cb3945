/*
 * Defines the two serializable kinds of top entry for managing a loan: a titled entry with an
 * optional icon URI, and an entry that carries a NextDoneAction.
 */
package app.loans.model

import androidx.annotation.DrawableRes
import java.net.URI
import steps.NextDoneAction

/**
 * This is the sealed class representation of the manage loan top items
 */
sealed class ManageLoanTopItem : java.io.Serializable {
    data class ManageLoanTitleItem(
        val title: String,
        val description: String,
        val contentDescription: String,
        val iconUrl: URI?
    ) : ManageLoanTopItem()

    /**
     * The icon here comes from a drawable resource id, not from a URI.
     */
    data class ActionItem(
        val title: String,
        val description: String,
        val actionType: NextDoneAction,
        val contentDescription: String,
        @DrawableRes val drawableRes: Int
    ) : ManageLoanTopItem()
}
