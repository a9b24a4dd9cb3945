package app.loans.model

import java.net.URI
import steps.NextDoneAction

/**
 * An action item of a cashback request.
 */
data class CashbackRequestActionItem(
    val title: String,
    val actionType: NextDoneAction,
    val actionUrl: URI?,
) : java.io.Serializable
